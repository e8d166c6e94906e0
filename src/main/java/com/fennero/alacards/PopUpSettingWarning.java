/*
 * Shows a warning pop-up whose image is decoded from an inline Base64 string, with a yes button
 * and a no button, each wired to a listener that receives this activity. The static
 * openDevelopmentSettings takes the activity as a parameter, so any code holding the activity can
 * open the developer options screen through it.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;

import com.elmevel.intouch.alacards.image.ImageLoader;

public class PopUpSettingWarning extends Activity {

	// Opens the developer options screen without keeping it in the history.
	static void openDevelopmentSettings(PopUpSettingWarning warning) {
		// If the device has no activity for the action, startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
		// setFlags replaces any flags already on the intent rather than adding to them; NO_HISTORY
		// finishes the settings screen as soon as the user leaves it, so Back does not return to
		// it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		warning.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null and the
		// casts and listener calls throw.
		setContentView(R.layout.activity_pop_up_setting_warning);
		
		ImageView imgYes = (ImageView) findViewById(R.id.btnYes);
		imgYes.setOnClickListener(new SettingWarningOkListener(this));
		
		ImageView imgwarning = (ImageView) findViewById(R.id.imgTestBase64);
		
		// The image bytes travel inline as a Base64 string and go to ImageLoader together with the
		// target view.
		String imgB64 = "iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAALEgAACxIB0t1+/AAAABx0RVh0U29mdHdhcmUAQWRvYmUgRmlyZXdvcmtzIENTNXG14zYAAANNSURBVGiB7ZvNcaNAEEYf1N7tDEwGcgbgM4dVBquNYL0RGGfgjWAJQT5wNmRgZSBnYEfAHhpsLA0wMD+irH1VqhIS0P0xPT0w0wR1XeOEIkiABLgGImA1ckQF7IFnoCStn124FVgVXARrYIMIvTA82wtQAjlpXRqe6x1zwUVwCdw2H1ORfbwAGWmdm55ovmA/Qg8xFj5PsIRujj+hh+yAzZx+Pk2wtGoOfJ9qyBH3pHU25QB9wUVwDWyBq4lO3WgnnSLIgLuJ56+ANWn9qrNzqOlIgmTMqWJ9EANl0yCjjAsugg3wxPz+ejnzuCms0BQ9LFiS019DZ7SufENiYOcCER0N7dQvWK5WbuDAKbgAtk1yVaIWLAdssTPs+AjpLivEdyV9LZxjL0FNCenYks24yfhHHAuWJLWUcdaEO1US+yxYQvnBl0ceONJy2MIZ9m8X9cJUxnrbxE3EvtsIOxsR8MuB0VOTdTfCvj++EFfdVhbB0nfXzkzqheuUbD6VTfulbeE1p3vUa3E5XsftHVhX8FfnFiBswtn1uJto7OMypN99CDG7YbeJ61vQFbBfkmAfXIe4DyU0bXjxw5dgnXD1MUokoSdDi0FvTsuc4SgamaWwSOxL8FgURT6cAH8tvBj8CR6eUYx8ueGzhYcydeTLif8h7ZAlhHQVAm+ejC0mpJ2UFiyU0qfgaOZ/NnkOkVVBH0QD//lalSx9Cj41O9L6NWwWkh89GIyUvw4sfFmmhI9hqXfxySJ9Yevj8RTgoTsRv8Xf8HQKKtJ6D/ANgLR+pQi2wA+nZovAUdnfKHn75RxWHl66dV0fgqXJ//j3xzlZd0O1eviV+nJ1WLX3WbAMUZljJx6B++ZTObZ1e/iDujBNEpjt1Yg3IDkqF5SVPdNKIRW/SevRBfGWDVLIaZO1sjZSQu7esq1HlVjoEyyhvcZef96NlB/aLLOQwtMe+icApDV6D5zI8BOZXOCdBTtvjNRdDs94pPUW+GnBkUhjn7FXBMZoc8R+aKfxKR7pYzeYhXc8+JAgJY4m7FAlRAV6c1rS/xLMEpn6AcW8VKpCUyz4LxDfIeN8icxxJYjYuetbDgvEu5zNKwBdzuoljy5n8xqPirN4UauPhb6K9w9JPAnz5AZ9lAAAAABJRU5ErkJggg==";
		
		new ImageLoader(this).displayBase64Image(imgB64,imgwarning);
		
		ImageView imgNo = (ImageView) findViewById(R.id.btnNo);
		imgNo.setOnClickListener(new SettingWarningCloseListener(this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.gc is only a hint to the runtime; a collection is not guaranteed.
		System.gc();
	}

}
