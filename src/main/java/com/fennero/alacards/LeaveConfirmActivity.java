/*
 * Shows the leave-confirmation screen: onCreate inflates the leave_confirm layout, hands the yes
 * and no image buttons to LeaveConfirmYesListener and LeaveConfirmNoListener, each built with this
 * activity, and has an ImageLoader render an inline Base64 image into imgTestBase64. onDestroy
 * passes the layout root to android.support.v4.app.a.a and then requests a garbage collection.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.elmevel.intouch.alacards.image.ImageLoader;

public class LeaveConfirmActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before the findViewById calls below; otherwise they return null
		// and setting the listeners fails with a NullPointerException.
		this.setContentView(R.layout.leave_confirm);

		ImageView btnYes = (ImageView) findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new LeaveConfirmYesListener(this));

		ImageView imgTestBase64 = (ImageView) findViewById(R.id.imgTestBase64);
		
		// The loader is built with this activity as its context and is used only for the single
		// call below.
		ImageLoader loader = new ImageLoader(this);
		// The image data is passed inline as a Base64 string together with the view that should
		// display it.
		loader.displayBase64Image("iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAALEgAACxIB0t1+/AAAABx0RVh0U29mdHdhcmUAQWRvYmUgRmlyZXdvcmtzIENTNXG14zYAAANNSURBVGiB7ZvNcaNAEEYf1N7tDEwGcgbgM4dVBquNYL0RGGfgjWAJQT5wNmRgZSBnYEfAHhpsLA0wMD+irH1VqhIS0P0xPT0w0wR1XeOEIkiABLgGImA1ckQF7IFnoCStn124FVgVXARrYIMIvTA82wtQAjlpXRqe6x1zwUVwCdw2H1ORfbwAGWmdm55ovmA/Qg8xFj5PsIRujj+hh+yAzZx+Pk2wtGoOfJ9qyBH3pHU25QB9wUVwDWyBq4lO3WgnnSLIgLuJ56+ANWn9qrNzqOlIgmTMqWJ9EANl0yCjjAsugg3wxPz+ejnzuCms0BQ9LFiS019DZ7SufENiYOcCER0N7dQvWK5WbuDAKbgAtk1yVaIWLAdssTPs+AjpLivEdyV9LZxjL0FNCenYks24yfhHHAuWJLWUcdaEO1US+yxYQvnBl0ceONJy2MIZ9m8X9cJUxnrbxE3EvtsIOxsR8MuB0VOTdTfCvj++EFfdVhbB0nfXzkzqheuUbD6VTfulbeE1p3vUa3E5XsftHVhX8FfnFiBswtn1uJto7OMypN99CDG7YbeJ61vQFbBfkmAfXIe4DyU0bXjxw5dgnXD1MUokoSdDi0FvTsuc4SgamaWwSOxL8FgURT6cAH8tvBj8CR6eUYx8ueGzhYcydeTLif8h7ZAlhHQVAm+ejC0mpJ2UFiyU0qfgaOZ/NnkOkVVBH0QD//lalSx9Cj41O9L6NWwWkh89GIyUvw4sfFmmhI9hqXfxySJ9Yevj8RTgoTsRv8Xf8HQKKtJ6D/ANgLR+pQi2wA+nZovAUdnfKHn75RxWHl66dV0fgqXJ//j3xzlZd0O1eviV+nJ1WLX3WbAMUZljJx6B++ZTObZ1e/iDujBNEpjt1Yg3IDkqF5SVPdNKIRW/SevRBfGWDVLIaZO1sjZSQu7esq1HlVjoEyyhvcZef96NlB/aLLOQwtMe+icApDV6D5zI8BOZXOCdBTtvjNRdDs94pPUW+GnBkUhjn7FXBMZoc8R+aKfxKR7pYzeYhXc8+JAgJY4m7FAlRAV6c1rS/xLMEpn6AcW8VKpCUyz4LxDfIeN8icxxJYjYuetbDgvEu5zNKwBdzuoljy5n8xqPirN4UauPhb6K9w9JPAnz5AZ9lAAAAABJRU5ErkJggg==", imgTestBase64);

		ImageView btnNo = (ImageView) findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new LeaveConfirmNoListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		android.support.v4.app.a.a(findViewById(R.id.leave_confirm));
		
		// System.gc is only a hint; the runtime may run a collection or ignore it.
		System.gc();
	}
}
