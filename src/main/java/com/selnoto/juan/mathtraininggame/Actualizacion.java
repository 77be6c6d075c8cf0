/*
 * Shows the update notes from the t_Actualizacion string in a scrollable TextView under a banner
 * ad, at the layout's own text size; OK closes the screen.
 */
package com.selnoto.juan.mathtraininggame;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Actualizacion extends AppCompatActivity {

    private TextView tv2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actualizacion);

        AdRequest adRequest = new AdRequest.Builder().build(); //Creamos la petición
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);  //Cargamos el anuncio

        tv2 = findViewById(R.id.tv2);
        // Long notes scroll within the view instead of being clipped.
        tv2.setMovementMethod(new ScrollingMovementMethod());
        String tit = getResources().getString(R.string.t_Actualizacion);
        tv2.setText(tit);
    }


    /**
     * Takes a View to match the click-handler signature; finish closes this screen and returns to
     * the one below it.
     */
    public void OK (View v){
            finish();
    }
}
