/*
 * Shows the main menu screen. It reads a stored Jugador from the "datos" preferences as JSON and
 * lays out three practice buttons, three learn buttons, level stars, belt images and a talking
 * character with a speech bubble, all sized from the screen width. Each operation button stores an
 * operation code in preferences and opens the practice or learning screen. It opens that screen
 * directly, or after an interstitial ad closes when one is loaded, with nextScreen carrying the
 * choice over to the ad listener. A TextToSpeech engine is created in onCreate, and onInit and the
 * opening animation's end callback use ttsListo and saludoPendiente so that whichever finishes
 * last speaks the welcome message. onResume reloads the player and redraws the stars and belts.
 */
package com.selnoto.juan.mathtraininggame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * The activity is its own TextToSpeech init listener: it passes itself as the listener when it
 * builds the engine in onCreate, so onInit below runs once the engine has started or failed.
 */
public class Jugar extends AppCompatActivity implements TextToSpeech.OnInitListener {
	/**
	 * Private "datos" preferences file; it holds the serialized player under "Jugador" and the
	 * chosen operation under "operacion".
	 */
	SharedPreferences preferences;
	private TextToSpeech tts;
	/**
	 * The constructed instance and the setCin* calls in onCreate are replaced when the stored JSON
	 * is parsed, so the values shown always come from preferences.
	 */
	Jugador player = new Jugador();
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Interstitial ad shown between this menu and the next screen; its listener reloads it after
	 * each close, so a later tap can show another one.
	 */
	private InterstitialAd mInterstitialAd;
	private Context context;
	/**
	 * Destination for the ad listener. 1 opens Entrenamiento and 2 opens Ensenanza. It starts at
	 * 0, which the listener's switch ignores, and each button handler sets it before calling show.
	 */
	private int nextScreen;
	/**
	 * ttsListo is set once the speech engine is ready. When the opening animation ends before
	 * that, saludoPendiente leaves the welcome for onInit.
	 */
	private boolean ttsListo = false, saludoPendiente = false;
	private ImageView cintoMasView;
	private ImageView cintoMenosView;
	private ImageView cintoPorView;
	private ImageView albertView;
	private TextView bubbleText;
	private ImageView cloudView;
	private ImageView starView1;
	private ImageView starView2;
	private ImageView starView3;
	private Button plusButton;
	private Button minusButton;
	private Button timesButton;
	private Button learnPlusButton;
	private Button learnMinusButton;
	private Button learnTimesButton;
	/**
	 * Screen size in pixels, read once in onCreate; every position and size below is derived from
	 * these two values.
	 */
	private int screenWidth;
	private int screenHeight;
	private int starSize;
	/**
	 * Side length of each button, belt and character image, also used as the height of each row of
	 * the layout; see its derivation in onCreate.
	 */
	private int buttonWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jugar);
		this.context=this;
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				// The next ad is requested before navigating, so a loaded ad may be ready the next
				// time a button is tapped.
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
				// With no default branch, a close that happens while nextScreen is still 0 leaves
				// the user on this menu.
				switch (nextScreen) {
					case 1:
						Intent intent1 = new Intent(context, Entrenamiento.class);
						startActivity(intent1);
						break;
					case 2:
						Intent intent2 = new Intent(context, Ensenanza.class);
						startActivity(intent2);
						break;
				}
			}

			@Override
			public void onAdClicked() {

			}

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdLoaded() {

			}
		});
		// The editor is kept in a field and reused by every button handler; each handler calls
		// commit after its putInt.
		preferences = getSharedPreferences("datos", Context.MODE_PRIVATE);
		prefsEditor = preferences.edit();
		prefsEditor.commit();
		player.setCinmas(true);
		player.setCinmenos(true);
		player.setCinpor(true);
		tts = new TextToSpeech(this, this);
		Gson gson = new Gson();
		String jugadorJson = preferences.getString("Jugador", "");
		// The same parse is repeated in onResume, so both entry points read the current stored
		// state.
		player = gson.fromJson(jugadorJson, Jugador.class);
		cintoMasView = findViewById(R.id.cintomas);
		cintoMenosView = findViewById(R.id.cintomenos);
		cintoPorView = findViewById(R.id.cintopor);
		cloudView = findViewById(R.id.globo);
		starView1 = findViewById(R.id.estr1);
		starView2 = findViewById(R.id.estr2);
		starView3 = findViewById(R.id.estr3);
		plusButton = findViewById(R.id.bp);
		minusButton = findViewById(R.id.bm);
		timesButton = findViewById(R.id.bx);
		learnPlusButton = findViewById(R.id.bpp);
		learnMinusButton = findViewById(R.id.bpm);
		learnTimesButton = findViewById(R.id.bpx);
		albertView = findViewById(R.id.albert);
		bubbleText = findViewById(R.id.t1);
		// Display.getSize fills the Point with the display's width and height in pixels.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		// The row holds three buttons plus four gaps of a third of a button, 3w + 4w/3 = 13w/3, so
		// w = 3·width/13. The division is done on ints before the cast, so the value is truncated.
		// For example, a width of 1080 gives 3240/13 = 249, and starSize = round(249/3) = 83.
		buttonWidth=Math.round((float)(3*screenWidth/13));
		starSize=Math.round((float)buttonWidth/3);
		// Clearing the minimum widths lets setWidth below shrink the buttons to buttonWidth on
		// narrow screens; otherwise the theme's minimum could keep them wider.
		plusButton.setMinimumWidth(0);
		minusButton.setMinimumWidth(0);
		timesButton.setMinimumWidth(0);
		learnPlusButton.setMinimumWidth(0);
		learnMinusButton.setMinimumWidth(0);
		learnTimesButton.setMinimumWidth(0);
		albertView.setMinimumWidth(0);
		bubbleText.setMinHeight(1);
		plusButton.setWidth(buttonWidth);
		minusButton.setWidth(buttonWidth);
		timesButton.setWidth(buttonWidth);
		learnPlusButton.setWidth(buttonWidth);
		learnMinusButton.setWidth(buttonWidth);
		learnTimesButton.setWidth(buttonWidth);
		// Practice row, two button heights above the bottom edge. With buttonWidth 249, the x
		// positions are 83, 415 and 747, leaving gaps of 83 pixels and an 84 pixel right margin.
		plusButton.setX((float)buttonWidth/3);
		plusButton.setY(screenHeight-buttonWidth*2);
		minusButton.setX(buttonWidth+(float)buttonWidth*2/3);
		minusButton.setY(screenHeight-buttonWidth*2);
		timesButton.setX(2*buttonWidth+(float)buttonWidth*3/3);
		timesButton.setY(screenHeight-buttonWidth*2);
		// Stars share the learn row but sit a third of a button further left than each learn
		// button: with buttonWidth 249 they are at x 0, 332 and 664.
		starView1.setX((float)buttonWidth/3-(float)buttonWidth/3);
		starView1.setY(screenHeight-buttonWidth*3);
		starView2.setX(buttonWidth+(float)buttonWidth*2/3-(float)buttonWidth/3);
		starView2.setY(screenHeight-buttonWidth*3);
		starView3.setX(2*buttonWidth+(float)buttonWidth*3/3-(float)buttonWidth/3);
		starView3.setY(screenHeight-buttonWidth*3);
		// Learn row, three button heights above the bottom, with the same x positions as the
		// practice row.
		learnPlusButton.setX((float)buttonWidth/3);
		learnPlusButton.setY(screenHeight-buttonWidth*3);
		learnMinusButton.setX(buttonWidth+(float)buttonWidth*2/3);
		learnMinusButton.setY(screenHeight-buttonWidth*3);
		learnTimesButton.setX(2*buttonWidth+(float)buttonWidth*3/3);
		learnTimesButton.setY(screenHeight-buttonWidth*3);
		// Top row, four button heights above the bottom: the character sits at the left margin and
		// the speech bubble starts where the second column does.
		albertView.setX((float)buttonWidth/3);
		albertView.setY(screenHeight-buttonWidth*4);
		bubbleText.setX(buttonWidth+(float)buttonWidth*2/3);
		bubbleText.setY(screenHeight-buttonWidth*4);
		bubbleText.setHeight(buttonWidth);
		// The bubble fills the space from the second column to a third of a button short of the
		// right edge. With screenWidth 1080 and buttonWidth 249: 1080 − (55.3 + 249) − 249 + 83 =
		// 609.7, truncated to 609, so it spans x 415 to 1024.
		bubbleText.setWidth((int)(screenWidth-((float)buttonWidth/3*2/3+buttonWidth)-buttonWidth+((float)buttonWidth/3)));
		// The cloud starts a fifteenth of the bubble width to its left: 415 − 609.7/15 ≈ 374.4.
		cloudView.setX(buttonWidth+(float)buttonWidth*2/3-(screenWidth-((float)buttonWidth/3*2/3+buttonWidth)-buttonWidth+((float)buttonWidth/3))/15);
		cloudView.setY(screenHeight-buttonWidth*4);
		float textWidth=screenWidth-((float)buttonWidth/3*2/3+buttonWidth)-buttonWidth+((float)buttonWidth/3);
		// The cloud is a tenth wider than the bubble text. With the numbers above, 609.7 + 61.0 =
		// 670.6 becomes 670, so it reaches about x 1044 and frames the text on both sides.
		cloudView.setImageDrawable(resizeImage(context,R.drawable.nube,(int)(textWidth+textWidth/10),buttonWidth));
		albertView.setImageDrawable(resizeImage(context,R.drawable.albert,buttonWidth,buttonWidth));
		// Belts sit on top of the practice buttons, a third of a button higher, with the same x
		// positions.
		cintoMasView.setX((float)buttonWidth/3);
		cintoMasView.setY(screenHeight-buttonWidth*2-(float)buttonWidth/3);
		cintoMenosView.setX(buttonWidth+(float)buttonWidth*2/3);
		cintoMenosView.setY(screenHeight-buttonWidth*2-(float)buttonWidth/3);
		cintoPorView.setX(2*buttonWidth+(float)buttonWidth*3/3);
		cintoPorView.setY(screenHeight-buttonWidth*2-(float)buttonWidth/3);
		// Levels 1 to 9 pick estrella1 to estrella9, and every other value, including 0, negatives
		// and 10 or more, falls to estrella10. The same mapping is used for all three operations
		// here and in onResume.
		switch (player.getNivelpramas()) {
			case 1:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella1,starSize,starSize));
				break;
			case 2:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella2,starSize,starSize));
				break;
			case 3:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella3,starSize,starSize));
				break;
			case 4:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella4,starSize,starSize));
				break;
			case 5:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella5,starSize,starSize));
				break;
			case 6:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella6,starSize,starSize));
				break;
			case 7:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella7,starSize,starSize));
				break;
			case 8:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella8,starSize,starSize));
				break;
			case 9:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella9,starSize,starSize));
				break;
			default:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella10,starSize,starSize));
		}
		switch (player.getNivelpramenos()) {
			case 1:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella1,starSize,starSize));
				break;
			case 2:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella2,starSize,starSize));
				break;
			case 3:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella3,starSize,starSize));
				break;
			case 4:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella4,starSize,starSize));
				break;
			case 5:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella5,starSize,starSize));
				break;
			case 6:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella6,starSize,starSize));
				break;
			case 7:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella7,starSize,starSize));
				break;
			case 8:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella8,starSize,starSize));
				break;
			case 9:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella9,starSize,starSize));
				break;
			default:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella10,starSize,starSize));
		}
		switch (player.getNivelprapor()) {
			case 1:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella1,starSize,starSize));
				break;
			case 2:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella2,starSize,starSize));
				break;
			case 3:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella3,starSize,starSize));
				break;
			case 4:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella4,starSize,starSize));
				break;
			case 5:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella5,starSize,starSize));
				break;
			case 6:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella6,starSize,starSize));
				break;
			case 7:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella7,starSize,starSize));
				break;
			case 8:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella8,starSize,starSize));
				break;
			case 9:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella9,starSize,starSize));
				break;
			default:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella10,starSize,starSize));
		}
		// Belt values 0 to 9 pick the matching image. Since there is no default branch, any other
		// value leaves the view with whatever drawable it already has.
		switch (player.getCintomas()) {
			case 0:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas0,buttonWidth,buttonWidth));
				break;
			case 1:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas1,buttonWidth,buttonWidth));
				break;
			case 2:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas2,buttonWidth,buttonWidth));
				break;
			case 3:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas3,buttonWidth,buttonWidth));
				break;
			case 4:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas4,buttonWidth,buttonWidth));
				break;
			case 5:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas5,buttonWidth,buttonWidth));
				break;
			case 6:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas6,buttonWidth,buttonWidth));
				break;
			case 7:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas7,buttonWidth,buttonWidth));
				break;
			case 8:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas8,buttonWidth,buttonWidth));
				break;
			case 9:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas9,buttonWidth,buttonWidth));
				break;
		}
		switch (player.getCintomenos()) {
			case 0:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos0,buttonWidth,buttonWidth));
				break;
			case 1:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos1,buttonWidth,buttonWidth));
				break;
			case 2:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos2,buttonWidth,buttonWidth));
				break;
			case 3:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos3,buttonWidth,buttonWidth));
				break;
			case 4:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos4,buttonWidth,buttonWidth));
				break;
			case 5:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos5,buttonWidth,buttonWidth));
				break;
			case 6:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos6,buttonWidth,buttonWidth));
				break;
			case 7:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos7,buttonWidth,buttonWidth));
				break;
			case 8:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos8,buttonWidth,buttonWidth));
				break;
			case 9:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos9,buttonWidth,buttonWidth));
				break;
		}
		switch (player.getCintopor()) {
			case 0:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor0,buttonWidth,buttonWidth));
				break;
			case 1:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor1,buttonWidth,buttonWidth));
				break;
			case 2:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor2,buttonWidth,buttonWidth));
				break;
			case 3:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor3,buttonWidth,buttonWidth));
				break;
			case 4:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor4,buttonWidth,buttonWidth));
				break;
			case 5:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor5,buttonWidth,buttonWidth));
				break;
			case 6:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor6,buttonWidth,buttonWidth));
				break;
			case 7:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor7,buttonWidth,buttonWidth));
				break;
			case 8:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor8,buttonWidth,buttonWidth));
				break;
			case 9:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor9,buttonWidth,buttonWidth));
				break;
		}
		// The animation runs to albertView.getY(), read after setY above. It lasts 200 ms, and its
		// end callback speaks the practice message once the speech engine is ready.
		ObjectAnimator animPause = ObjectAnimator.ofFloat(albertView, "translationY",
			albertView.getY());
		// A single float value makes the animator read its start from the view's current
		// translationY, so this acts mainly as a short timed pause before the welcome.
		animPause.setDuration(200);
		animPause.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// If onInit has not yet reported success, the flag hands the welcome to onInit. If
				// the engine fails to start, neither side speaks.
				if (ttsListo) speak(getString(R.string.t_mensaje_practica));
				else saludoPendiente = true;
			}
		});
		animPause.start();
	}

	/**
	 * Decodes the full resource and scales it with a matrix to exactly newWidth by newHeight, so
	 * the aspect ratio is not kept. For example, a 500×400 source scaled to 249×249 uses factors
	 * 0.498 and 0.6225. The filter flag set to true requests bilinear filtering while scaling.
	 */
	public static Drawable resizeImage(Context context, int resId, int newWidth, int newHeight) {
		Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		int width = originalBitmap.getWidth();
		int height = originalBitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		// Creating the bitmap from the whole source rectangle with the scale matrix gives a result
		// of about width × scaleWidth by height × scaleHeight pixels.
		Bitmap resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
		return new BitmapDrawable(context.getResources(), resizedBitmap);
	}

	/**
	 * onResume also runs right after onCreate, so on first launch the stars and belts are decoded
	 * and set twice. On later returns it shows whatever Jugador is then stored in preferences.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Gson gson = new Gson();
		String jugadorJson = preferences.getString("Jugador", "");
		// Replaces the player field with a fresh parse; the views below are redrawn from this
		// object only.
		player = gson.fromJson(jugadorJson, Jugador.class);
		switch (player.getNivelpramas()) {
			case 1:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella1,starSize,starSize));
				break;
			case 2:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella2,starSize,starSize));
				break;
			case 3:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella3,starSize,starSize));
				break;
			case 4:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella4,starSize,starSize));
				break;
			case 5:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella5,starSize,starSize));
				break;
			case 6:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella6,starSize,starSize));
				break;
			case 7:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella7,starSize,starSize));
				break;
			case 8:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella8,starSize,starSize));
				break;
			case 9:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella9,starSize,starSize));
				break;
			default:
				starView1.setImageDrawable(resizeImage(context,R.drawable.estrella10,starSize,starSize));
		}
		switch (player.getNivelpramenos()) {
			case 1:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella1,starSize,starSize));
				break;
			case 2:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella2,starSize,starSize));
				break;
			case 3:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella3,starSize,starSize));
				break;
			case 4:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella4,starSize,starSize));
				break;
			case 5:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella5,starSize,starSize));
				break;
			case 6:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella6,starSize,starSize));
				break;
			case 7:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella7,starSize,starSize));
				break;
			case 8:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella8,starSize,starSize));
				break;
			case 9:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella9,starSize,starSize));
				break;
			default:
				starView2.setImageDrawable(resizeImage(context,R.drawable.estrella10,starSize,starSize));
		}
		switch (player.getNivelprapor()) {
			case 1:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella1,starSize,starSize));
				break;
			case 2:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella2,starSize,starSize));
				break;
			case 3:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella3,starSize,starSize));
				break;
			case 4:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella4,starSize,starSize));
				break;
			case 5:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella5,starSize,starSize));
				break;
			case 6:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella6,starSize,starSize));
				break;
			case 7:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella7,starSize,starSize));
				break;
			case 8:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella8,starSize,starSize));
				break;
			case 9:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella9,starSize,starSize));
				break;
			default:
				starView3.setImageDrawable(resizeImage(context,R.drawable.estrella10,starSize,starSize));
		}
		switch (player.getCintomas()) {
			case 0:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas0,buttonWidth,buttonWidth));
				break;
			case 1:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas1,buttonWidth,buttonWidth));
				break;
			case 2:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas2,buttonWidth,buttonWidth));
				break;
			case 3:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas3,buttonWidth,buttonWidth));
				break;
			case 4:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas4,buttonWidth,buttonWidth));
				break;
			case 5:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas5,buttonWidth,buttonWidth));
				break;
			case 6:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas6,buttonWidth,buttonWidth));
				break;
			case 7:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas7,buttonWidth,buttonWidth));
				break;
			case 8:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas8,buttonWidth,buttonWidth));
				break;
			case 9:
				cintoMasView.setImageDrawable(resizeImage(context,R.drawable.cinturonmas9,buttonWidth,buttonWidth));
				break;
		}
		switch (player.getCintomenos()) {
			case 0:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos0,buttonWidth,buttonWidth));
				break;
			case 1:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos1,buttonWidth,buttonWidth));
				break;
			case 2:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos2,buttonWidth,buttonWidth));
				break;
			case 3:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos3,buttonWidth,buttonWidth));
				break;
			case 4:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos4,buttonWidth,buttonWidth));
				break;
			case 5:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos5,buttonWidth,buttonWidth));
				break;
			case 6:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos6,buttonWidth,buttonWidth));
				break;
			case 7:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos7,buttonWidth,buttonWidth));
				break;
			case 8:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos8,buttonWidth,buttonWidth));
				break;
			case 9:
				cintoMenosView.setImageDrawable(resizeImage(context,R.drawable.cinturonmenos9,buttonWidth,buttonWidth));
				break;
		}
		switch (player.getCintopor()) {
			case 0:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor0,buttonWidth,buttonWidth));
				break;
			case 1:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor1,buttonWidth,buttonWidth));
				break;
			case 2:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor2,buttonWidth,buttonWidth));
				break;
			case 3:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor3,buttonWidth,buttonWidth));
				break;
			case 4:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor4,buttonWidth,buttonWidth));
				break;
			case 5:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor5,buttonWidth,buttonWidth));
				break;
			case 6:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor6,buttonWidth,buttonWidth));
				break;
			case 7:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor7,buttonWidth,buttonWidth));
				break;
			case 8:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor8,buttonWidth,buttonWidth));
				break;
			case 9:
				cintoPorView.setImageDrawable(resizeImage(context,R.drawable.cinturonpor9,buttonWidth,buttonWidth));
				break;
		}
	}

	/**
	 * Speaks the text currently shown in the speech bubble; speak ignores a null or empty string.
	 */
	public void Albert(View view) {
		speak((String) bubbleText.getText());
	}

	/**
	 * Stores operation 1 and opens the practice screen. commit writes synchronously, so the value
	 * is saved before the next activity starts. nextScreen must be set before show, because the ad
	 * listener reads it when the ad closes.
	 */
	public void Mas(View view) {
		prefsEditor.putInt("operacion", 1);
		prefsEditor.commit();
		nextScreen=1;
		// Without a loaded ad, the screen opens at once, and the listener's navigation never runs
		// for this tap.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Intent intent1 = new Intent(this, Entrenamiento.class);
			startActivity(intent1);
		}
	}

	/**
	 * Same flow as Mas, with operation 2.
	 */
	public void Menos(View view) {
		prefsEditor.putInt("operacion", 2);
		prefsEditor.commit();
		nextScreen=1;
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Intent intent1 = new Intent(this, Entrenamiento.class);
			startActivity(intent1);
		}
	}

	/**
	 * Same flow as Mas, with operation 3.
	 */
	public void Por(View view) {
		prefsEditor.putInt("operacion", 3);
		prefsEditor.commit();
		nextScreen=1;
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Intent intent1 = new Intent(this, Entrenamiento.class);
			startActivity(intent1);
		}
	}
	/**
	 * Learning counterpart of Mas: it stores operation 1 and sets nextScreen to 2, so the ad
	 * listener opens Ensenanza.
	 */
	public void AprenderMas(View view) {
		prefsEditor.putInt("operacion", 1);
		prefsEditor.commit();
		nextScreen=2;
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Intent intent1 = new Intent(this, Ensenanza.class);
			startActivity(intent1);
		}
	}

	/**
	 * Learning counterpart with operation 2.
	 */
	public void AprenderMenos(View view) {
		prefsEditor.putInt("operacion", 2);
		prefsEditor.commit();
		nextScreen=2;
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Intent intent1 = new Intent(this, Ensenanza.class);
			startActivity(intent1);
		}
	}

	/**
	 * Learning counterpart with operation 3.
	 */
	public void AprenderPor(View view) {
		prefsEditor.putInt("operacion", 3);
		prefsEditor.commit();
		nextScreen=2;
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Intent intent1 = new Intent(this, Ensenanza.class);
			startActivity(intent1);
		}
	}
	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {
			// Uses the device's default locale; a missing or unsupported language is only logged,
			// and the engine is still marked ready afterwards.
			int result = tts.setLanguage(Locale.getDefault());

			if (result == TextToSpeech.LANG_MISSING_DATA
				|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			} else {
				// The progress listener is only attached when the language is available; its
				// callbacks do nothing.
				tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
					@Override
					public void onStart(String s) {
					}

					@Override
					public void onDone(String s) {
					}

					@Override
					public void onError(String s) {
					}
				});
			}
			// Setting the flag before checking saludoPendiente means that if the animation ends
			// later, it speaks directly; if it already ended, the pending welcome is spoken here.
			ttsListo = true;
			if (saludoPendiente) speak(getString(R.string.t_mensaje_practica));
		} else {
			Log.e("TTS", "Initilization Failed!");
		}
	}

	@Override
	public void onDestroy() {
		// stop halts any speech in progress before shutdown releases the engine, and both happen
		// before the activity itself is torn down.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * QUEUE_FLUSH drops anything still being spoken or queued, so a new call, such as a tap on the
	 * character, cuts off the previous message.
	 */
	private void speak(String text) {
		if (text != null && !text.isEmpty()) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				// En Android 5.0 o superior, utiliza el método speak con el parámetro adicional
				// para el identificador de la solicitud
				String utteranceId = this.hashCode() + "";
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
			} else {
				// En versiones anteriores de Android, utiliza el método speak sin identificador
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}
}
