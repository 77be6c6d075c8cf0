/*
 * Drives the menu and the player and reading screens the way a user does: tap a menu button, read
 * the started intent, build that activity, act on it, then resume the menu. Players live in the
 * "datos" preferences as JSON slots "vJug0", "vJug1" and so on, with count "cantJug" and current
 * index "indJug". On each resume MainActivity copies the current slot into "Jugador", or makes a
 * first player when none is left, so vuelve() shows which player the rest of the app would use.
 */
package com.selnoto.juan.mathtraininggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The menu, the player screens and the reading screens, reached the way a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The app's own store; Robolectric gives each test a new application, so each test starts with
     * an empty store.
     */
    private final SharedPreferences datos = RuntimeEnvironment.getApplication()
            .getSharedPreferences("datos", Context.MODE_PRIVATE);
    private ActivityController<MainActivity> menu;

    /** Starts the menu and passes over the update notes that open at the first start. */
    private MainActivity menu() {
        menu = Robolectric.buildActivity(MainActivity.class).setup();
        // The first start sees no stored version and opens the update notes; clearing them leaves
        // the queue to the taps that follow.
        shadowOf(menu.get()).clearNextStartedActivities();
        return menu.get();
    }

    /** Taps a menu button and opens the screen it starts. */
    private Activity abre(int boton) {
        // Only the menu's own started activities are read, so the tap must start a screen or the
        // intent is null.
        menu.get().findViewById(boton).performClick();
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        try {
            // The activity class is resolved by name from the intent, so one helper serves every
            // button.
            return Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The menu comes back to the front. */
    private Jugador vuelve() {
        // onResume re-copies "vJug<indJug>" into "Jugador", or makes Jugador1 when "cantJug" is 0.
        menu.pause().resume();
        return new Gson().fromJson(datos.getString("Jugador", ""), Jugador.class);
    }

    private void creaJugador(String nombre) {
        Activity crear = abre(R.id.bCrear);
        ((EditText) crear.findViewById(R.id.etv2)).setText(nombre);
        // b1 saves; the screen must finish after saving.
        crear.findViewById(R.id.b1).performClick();
        assertTrue(crear.isFinishing());
    }

    private void tocaJugador(Activity lista, int i) {
        ListView lv = lista.findViewById(R.id.LV);
        // performItemClick needs a row view, so the adapter builds the row for position i; the row
        // id passed is i.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    @Test
    public void menuOpensEachScreen() {
        menu();
        int[] botones = {R.id.bJugar, R.id.bCrear, R.id.bCambiar, R.id.bBorrar, R.id.bInstrucciones,
                R.id.bHistoria, R.id.bAcercaDe, R.id.bDonaciones};
        Class<?>[] pantallas = {Jugar.class, CrearUsuario.class, CambiarUsuario.class,
                BorrarUsuario.class, Instrucciones.class, Historia.class, AcercaDe.class, Donaciones.class};
        // Buttons and screens are paired by index.
        for (int i = 0; i < botones.length; i++)
            assertEquals(pantallas[i], abre(botones[i]).getClass());
    }

    @Test
    public void updateNotesOpenAtFirstStartOnlyAndCloseWithOk() {
        MainActivity primera = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No stored version yet, so this start opens the update notes.
        Intent intent = shadowOf(primera).getNextStartedActivity();
        assertEquals(Actualizacion.class.getName(), intent.getComponent().getClassName());
        Activity notas = Robolectric.buildActivity(Actualizacion.class, intent).setup().get();
        assertEquals(notas.getString(R.string.t_Actualizacion),
                ((TextView) notas.findViewById(R.id.tv2)).getText().toString());
        clickOk(notas);
        assertTrue(notas.isFinishing());

        MainActivity segunda = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version is now stored, so a second start opens nothing.
        assertNull(shadowOf(segunda).getNextStartedActivity());
    }

    private static void clickOk(Activity a) {
        // Presses every Button in the window, which includes the screen's OK button.
        for (android.view.View v : a.findViewById(R.id.tv2).getRootView().getTouchables())
            if (v instanceof android.widget.Button) v.performClick();
    }

    @Test
    public void readingScreensShowTheirTextAtTheSavedSize() {
        menu();
        // Stored after the menu starts and before the screens open, since they read the size when
        // created.
        datos.edit().putInt("dpi", 22).commit();
        int[] botones = {R.id.bInstrucciones, R.id.bHistoria, R.id.bAcercaDe, R.id.bDonaciones};
        int[] textos = {R.string.instrucciones, R.string.historia, R.string.acerca_de, R.string.donaciones};
        for (int i = 0; i < botones.length; i++) {
            TextView tv2 = abre(botones[i]).findViewById(R.id.tv2);
            assertEquals(tv2.getContext().getString(textos[i]), tv2.getText().toString());
            assertEquals(dp(22), tv2.getTextSize(), 0.01);
            // A layout pass gives the text view its real height.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tv2.getHeight() > 0);
        }
    }

    @Test
    public void sizeButtonsChangeTheReadingTextWithinTenToThirty() {
        menu();
        menu.get().findViewById(R.id.bMayor).performClick();
        // One tap moves the default 14 to 16.
        assertEquals(dp(16), ((TextView) abre(R.id.bHistoria).findViewById(R.id.tv2)).getTextSize(), 0.01);
        for (int i = 0; i < 12; i++) menu.get().findViewById(R.id.bMayor).performClick();
        // 16 + 24 = 40, held at the upper bound of 30.
        assertEquals(30, datos.getInt("dpi", 0));
        for (int i = 0; i < 12; i++) menu.get().findViewById(R.id.bMenor).performClick();
        // 30 - 24 = 6, held at the lower bound of 10.
        assertEquals(10, datos.getInt("dpi", 0));
    }

    private static float dp(int v) {
        // Converts dp to pixels with the test device's density, matching the size a TextView
        // reports.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void creatingAPlayerAddsItAndMakesItCurrent() {
        menu();
        creaJugador("Ana");
        // Jugador1 plus Ana, with Ana in slot 1 made current.
        assertEquals(2, datos.getInt("cantJug", 0));
        assertEquals(1, datos.getInt("indJug", -1));
        assertEquals("Ana", vuelve().getNombre());
    }

    @Test
    public void cancelStoresNothing() {
        menu();
        Activity crear = abre(R.id.bCrear);
        ((EditText) crear.findViewById(R.id.etv2)).setText("Ana");
        // b2 cancels; the count and the current player stay as they were.
        crear.findViewById(R.id.b2).performClick();
        assertTrue(crear.isFinishing());
        assertEquals(1, datos.getInt("cantJug", 0));
        assertEquals("Jugador1", vuelve().getNombre());
    }

    @Test
    public void withTenPlayersCreateOpensTheFullNoticeWhichClosesWithOk() {
        menu();
        // Nine creations take the count from 1 to 10, and each still reaches the create screen.
        for (int i = 2; i <= 10; i++) creaJugador("J" + i);
        assertEquals(10, datos.getInt("cantJug", 0));
        // With ten stored, Crear opens the full notice instead.
        Activity aviso = abre(R.id.bCrear);
        assertEquals(AvisoJugadoresLLeno.class, aviso.getClass());
        assertEquals(aviso.getString(R.string.t_aviso_lleno),
                ((TextView) aviso.findViewById(R.id.tv2)).getText().toString());
        aviso.findViewById(R.id.b1).performClick();
        assertTrue(aviso.isFinishing());
    }

    @Test
    public void changingPlayerMakesTheTappedOneCurrent() {
        menu();
        creaJugador("Ana");
        creaJugador("Beto");
        Activity cambiar = abre(R.id.bCambiar);
        // Rows follow slot order: Jugador1, Ana, Beto; row 1 is Ana.
        tocaJugador(cambiar, 1);
        assertTrue(cambiar.isFinishing());
        assertEquals("Ana", vuelve().getNombre());
    }

    /** Taps player i on the delete screen and answers the confirmation with the given button. */
    private void borra(int i, int boton) {
        Activity borrar = abre(R.id.bBorrar);
        tocaJugador(borrar, i);
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        // The looper idle afterward runs the click's work, and the screen finishes with either
        // answer.
        dialogo.getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(borrar.isFinishing());
    }

    @Test
    public void deletingAsksToConfirmOkRemovesAndCancelKeeps() {
        menu();
        creaJugador("Ana");
        creaJugador("Beto");
        // Cancel keeps all three players.
        borra(1, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, datos.getInt("cantJug", 0));

        borra(1, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, datos.getInt("cantJug", 0));
        // Deleting slot 1 moves Beto down from slot 2 into slot 1.
        assertEquals("Beto", new Gson().fromJson(datos.getString("vJug1", ""), Jugador.class).getNombre());
        // Beto stays current at his new index.
        assertEquals("Beto", vuelve().getNombre());
    }

    @Test
    public void deletingAPlayerListedBeforeTheCurrentOneKeepsItCurrent() {
        menu();
        creaJugador("Ana");
        creaJugador("Beto");
        creaJugador("Caro");
        // Row 2 makes Beto current at index 2.
        tocaJugador(abre(R.id.bCambiar), 2);
        borra(0, AlertDialog.BUTTON_POSITIVE);
        // Removing row 0 shifts Beto to index 1, and the current index follows him.
        assertEquals(1, datos.getInt("indJug", -1));
        assertEquals("Beto", vuelve().getNombre());
    }

    @Test
    public void deletingTheLastPlayerLeavesJugador1Current() {
        menu();
        borra(0, AlertDialog.BUTTON_POSITIVE);
        // Deleting the only player leaves an empty store.
        assertEquals(0, datos.getInt("cantJug", -1));
        assertEquals(0, datos.getInt("indJug", -1));
        assertEquals("Jugador1", vuelve().getNombre());
        // The menu resume made a new Jugador1, so the count is back to 1.
        assertEquals(1, datos.getInt("cantJug", 0));
    }
}
