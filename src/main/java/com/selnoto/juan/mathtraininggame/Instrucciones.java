/*
 * Shows the instrucciones string resource in a scrollable text view under a banner ad, sized from
 * the "dpi" value in the shared "datos" preferences.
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

public class Instrucciones extends AppCompatActivity {

    private TextView tv2;
    private SharedPreferences preferencias;
    private int tamLetr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instrucciones);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        tv2=findViewById(R.id.tv2);
        // The view scrolls internally when the text is taller than it.
        tv2.setMovementMethod(new ScrollingMovementMethod());
        String texto=getResources().getString(R.string.instrucciones);
        preferencias=getSharedPreferences("datos", Context.MODE_PRIVATE);
        // Uses 14 until a size has been saved.
        tamLetr = preferencias.getInt("dpi",14);
        ajusta();
        tv2.setText(texto);
    }

    /**
     * Interprets the saved value in density-independent pixels.
     */
    private void ajusta(){
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tamLetr);
    }

}
