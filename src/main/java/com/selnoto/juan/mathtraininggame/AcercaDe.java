/*
 * Shows the about text in a scrollable TextView under a banner ad; its size is the integer under
 * key "dpi" in the private "datos" preferences, or 14 when that key is missing.
 */
package com.selnoto.juan.mathtraininggame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AcercaDe extends AppCompatActivity {

    private SharedPreferences preferencias;
    private int tamLetr;
    private TextView tv2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca_de);


        AdRequest adRequest = new AdRequest.Builder().build(); //Creamos la petición
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);  //Cargamos el anuncio

        tv2 = findViewById(R.id.tv2);
        // Lets text longer than the view scroll inside it rather than being cut off.
        tv2.setMovementMethod(new ScrollingMovementMethod());
        String tit = getResources().getString(R.string.acerca_de);

        preferencias=getSharedPreferences("datos", Context.MODE_PRIVATE);
        // This is read before ajusta runs, because until then tamLetr is still 0.
        tamLetr = preferencias.getInt("dpi",14);

        ajusta();
        tv2.setText(tit);
    }

    /**
     * Sizes the text in dp, so the default 14 becomes 28 pixels on a screen with density 2.0.
     */
    private void ajusta(){
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,tamLetr);
    }
}
