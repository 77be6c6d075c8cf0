/*
 * Drives the Jugar menu, the training screen (Entrenamiento), the learning screen (Ensenanza) and
 * AutoFitText under Robolectric, with the main looper and a paused choreographer moved only by the
 * test. Before each test the menu starts, so the "datos" preferences hold player 0 in "vJug0" and
 * a copy in "Jugador". Tests change that stored player with storePlayer, open a screen from Jugar
 * the way a tap does, and then read back images by drawable name, labels, spoken text and the
 * saved player JSON. rightThrow and answer read the screen to find the correct button, so the
 * tests pass whatever the random draws are.
 */
package com.selnoto.juan.mathtraininggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Jugar menu, training (Entrenamiento), learning (Ensenanza) and AutoFitText. */
@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

    /**
     * Jugar buttons that open training for +, - and x in that order; index op-1 matches the
     * "operacion" value 1..3 that the button stores.
     */
    private static final int[] TRAIN = {R.id.bp, R.id.bm, R.id.bx};
    private static final int[] LEARN = {R.id.bpp, R.id.bpm, R.id.bpx};
    /**
     * The four targets, their expression labels and the four throw buttons; button labels are
     * compared with the targets' results as a set, not by position.
     */
    private static final int[] DIANAS = {R.id.diana1, R.id.diana2, R.id.diana3, R.id.diana4};
    private static final int[] TEXTS = {R.id.t1, R.id.t2, R.id.t3, R.id.t4};
    private static final int[] THROWS = {R.id.b1, R.id.b2, R.id.b3, R.id.b4};
    /**
     * The nine learning answer buttons; answer() presses ANSWERS[k-2] for operand k, so b1 is
     * operand 2 and b9 is operand 10.
     */
    private static final int[] ANSWERS =
            {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9};
    /**
     * Pulls the resource name out of a Robolectric bitmap description, e.g.
     * "...drawable/estrella3..." gives "estrella3".
     */
    private static final Pattern DRAWABLE = Pattern.compile("drawable/(\\w+)");
    /**
     * Matches the open question at the end of the line, e.g. "1+1=2  1+2=" gives 2.
     */
    private static final Pattern OPEN_QUESTION = Pattern.compile("(\\d+)=$");

    private final Gson gson = new Gson();
    /**
     * Kept so a test can pause and resume the menu, which makes MainActivity re-copy the current
     * slot into "Jugador".
     */
    private ActivityController<MainActivity> menu;

    @Before
    public void setUp() {
        // The training countdown never stops: frames must wait for the test to move the clock.
        ShadowChoreographer.setPaused(true);
        // Gives every media data source a 100 ms duration and no preparation delay, so sounds the
        // screens load can prepare and finish on the fake clock.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // setup() runs through onResume, which seeds "vJug0", "cantJug" and "Jugador" before any
        // test reads them.
        menu = Robolectric.buildActivity(MainActivity.class).setup();
        // On an empty store the version check starts Actualizacion; popping it here keeps it out
        // of later reads of started activities.
        shadowOf(menu.get()).getNextStartedActivity(); // the update notes, not tested here
    }

    // ---------------------------------------------------------------- helpers

    /** Moves the clock in small steps: each idleFor runs at most one animation frame. */
    private static void idle(long ms) {
        // Steps of 10 ms, with a shorter last step: idle(25) runs 10, 10 and 5 ms, and idle(7)
        // runs a single 7 ms step.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - t)));
        }
    }

    /**
     * Same file and mode as MainActivity, so tests read and write the app's own store.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("datos", Context.MODE_PRIVATE);
    }

    private Jugador saved(String key) {
        // Gson returns null when the key is missing and the default "" is parsed.
        return gson.fromJson(prefs().getString(key, ""), Jugador.class);
    }

    /** Changes the stored current player the way a finished screen would have left it. */
    private void storePlayer(Consumer<Jugador> change) {
        // Starts from the current copy, so fields the change leaves alone keep their stored
        // values.
        Jugador j = saved("Jugador");
        change.accept(j);
        String json = gson.toJson(j);
        // Both "Jugador" and the "vJug<indJug>" slot are written, because MainActivity.onResume
        // overwrites "Jugador" from that slot; a change written only to "Jugador" would be lost on
        // the next menu resume.
        prefs().edit().putString("Jugador", json)
                .putString("vJug" + prefs().getInt("indJug", 0), json).commit();
    }

    private static Jugar jugar() {
        // A new Jugar reads the stored player as it is at that moment.
        return Robolectric.buildActivity(Jugar.class).setup().get();
    }

    /** Presses a Jugar button and builds the screen the interstitial's close starts. */
    private static <T extends Activity> T open(Jugar jugar, int button, Class<T> screen) {
        jugar.findViewById(button).performClick();
        Intent next = shadowOf(jugar).getNextStartedActivity();
        // Fails the test if the button started any other screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from the started intent, so any extras Jugar put on it reach the screen.
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        // Lets the screen's first posted work and frames run before the test reads it.
        idle(20);
        return activity;
    }

    private static Entrenamiento train(int button) {
        return open(jugar(), button, Entrenamiento.class);
    }

    private static Ensenanza learn(int button) {
        return open(jugar(), button, Ensenanza.class);
    }

    /** Resource name of the image an ImageView shows (images are resized bitmaps). */
    private static String shown(Activity a, int id) {
        // The cast holds because the images are set as resized bitmaps; Robolectric keeps the
        // source resource name in the bitmap's description.
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
        Matcher m = DRAWABLE.matcher(shadowOf(d.getBitmap()).getDescription());
        assertTrue(m.find());
        return m.group(1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String lastSpoken() {
        // The last engine created, which is the screen under test only if that screen built its
        // engine after any other.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    private static int evaluate(String expression) {
        // Accepts only "a op b" with 'x' for multiply; for example "7-3" gives 4 and "4x6" gives
        // 24, and any other shape fails the assertion.
        Matcher m = Pattern.compile("(\\d+)([-+x])(\\d+)").matcher(expression);
        assertTrue(expression, m.matches());
        int a = Integer.parseInt(m.group(1));
        int b = Integer.parseInt(m.group(3));
        switch (m.group(2)) {
            case "+": return a + b;
            case "-": return a - b;
            default: return a * b;
        }
    }

    /** The throw button showing the result of the lit (red) target's expression. */
    private static int rightThrow(Entrenamiento e) {
        // The loop demands exactly one target showing "diana" and all others showing "basediana".
        int lit = -1;
        for (int i = 0; i < 4; i++) {
            if (shown(e, DIANAS[i]).equals("diana")) {
                assertEquals("one lit target", -1, lit);
                lit = i;
            } else {
                assertEquals("basediana", shown(e, DIANAS[i]));
            }
        }
        assertNotEquals("a lit target", -1, lit);
        // For example, if the lit target reads "3+4", the first throw button labeled "7" is
        // returned.
        String result = "" + evaluate(text(e, TEXTS[lit]));
        for (int b : THROWS) {
            if (text(e, b).equals(result)) return b;
        }
        throw new AssertionError("no button shows " + result);
    }

    private static int wrongThrow(Entrenamiento e) {
        int right = rightThrow(e);
        // Any button other than the right one is wrong because the four labels are distinct, as
        // the distinct-results test checks.
        return right == R.id.b1 ? R.id.b2 : R.id.b1;
    }

    /** Reads the open question at the end of the line and presses the button of its answer. */
    private static int answer(Ensenanza e) {
        Matcher m = OPEN_QUESTION.matcher(text(e, R.id.t2));
        assertTrue(text(e, R.id.t2), m.find());
        int operand = Integer.parseInt(m.group(1));
        // The answer labels run from operand 2 to 10 in button order, as the first-level labels
        // test shows, so ANSWERS[operand-2] holds the correct result at any level.
        click(e, ANSWERS[operand - 2]);
        // Returned so a caller can check which operands were asked.
        return operand;
    }

    private static void answerNine(Ensenanza e) {
        // Nine answers complete one pass through operands 2..10.
        for (int i = 0; i < 9; i++) answer(e);
    }

    // ---------------------------------------------------------------- Jugar

    @Test
    public void jugarShowsEachOperationsStarAndBeltAndRedrawsOnResume() {
        // Gives each operation a different star level and belt so any mix-up between them shows.
        storePlayer(j -> {
            j.setNivelpramas(3); j.setNivelpramenos(7); j.setNivelprapor(10);
            j.setCintomas(2); j.setCintomenos(5); j.setCintopor(9);
        });
        // Controller kept so the test can stop and restart the same Jugar.
        ActivityController<Jugar> c = Robolectric.buildActivity(Jugar.class).setup();
        Jugar jugar = c.get();
        assertEquals("estrella3", shown(jugar, R.id.estr1));
        assertEquals("estrella7", shown(jugar, R.id.estr2));
        assertEquals("estrella10", shown(jugar, R.id.estr3));
        assertEquals("cinturonmas2", shown(jugar, R.id.cintomas));
        assertEquals("cinturonmenos5", shown(jugar, R.id.cintomenos));
        assertEquals("cinturonpor9", shown(jugar, R.id.cintopor));

        // Progress saved while another screen was on top shows when the menu comes back.
        c.pause().stop();
        // Written while Jugar is stopped, as a finished training or learning screen would leave
        // it.
        storePlayer(j -> { j.setNivelpramenos(8); j.setCintopor(0); });
        c.restart().resume();
        assertEquals("estrella8", shown(jugar, R.id.estr2));
        assertEquals("cinturonpor0", shown(jugar, R.id.cintopor));
        // An unchanged value must still show after the redraw.
        assertEquals("estrella3", shown(jugar, R.id.estr1));
    }

    @Test
    public void jugarSpeaksWelcomeAfterAnimationAndAlbertSpeaksBubble() {
        Jugar jugar = jugar();
        // Jugar's engine, since it is the last one created.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        idle(500);
        // The animation ended before the engine was ready: the welcome waits for it.
        assertNull(shadowOf(tts).getLastSpokenText());
        // The test fires the init callback by hand, standing for the engine reporting ready.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(str(R.string.t_mensaje_practica), shadowOf(tts).getLastSpokenText());

        ((TextView) jugar.findViewById(R.id.t1)).setText("Hola Albert");
        click(jugar, R.id.albert);
        assertEquals("Hola Albert", shadowOf(tts).getLastSpokenText());
        // Two utterances: the welcome and the bubble text.
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());
    }

    @Test
    public void jugarButtonsStoreOperationAndOpenTrainingOrLearningAfterAd() {
        Jugar jugar = jugar();
        for (int op = 1; op <= 3; op++) {
            jugar.findViewById(TRAIN[op - 1]).performClick();
            // Each training button stores its operation number before starting the screen.
            assertEquals(op, prefs().getInt("operacion", 0));
            assertEquals(Entrenamiento.class.getName(),
                    shadowOf(jugar).getNextStartedActivity().getComponent().getClassName());
            // Reset to 0 so the learning check cannot pass on the value the training button left.
            prefs().edit().putInt("operacion", 0).commit();

            jugar.findViewById(LEARN[op - 1]).performClick();
            assertEquals(op, prefs().getInt("operacion", 0));
            assertEquals(Ensenanza.class.getName(),
                    shadowOf(jugar).getNextStartedActivity().getComponent().getClassName());
        }
        // Nothing left in the queue, so each click started exactly one screen.
        assertNull(shadowOf(jugar).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- Entrenamiento

    @Test
    public void trainingButtonsShowTheFourDistinctResultsOfTheTargets() {
        // At level 1 the left factor is 1..5, so the four results come from five values and
        // ties are drawn often; spread 5 (reached by falling from level 2) lets the right factor
        // of a difference come out larger than the left one.
        storePlayer(j -> j.setDispmenos(5));
        // One Jugar is reused for all fifteen rounds.
        Jugar jugar = jugar();
        String[] signs = {"+", "-", "x"};
        for (int op = 0; op < 3; op++) {
            for (int round = 0; round < 5; round++) {
                idle(7); // another clock value, another seed
                Entrenamiento e = open(jugar, TRAIN[op], Entrenamiento.class);
                Set<String> results = new HashSet<>();
                Set<String> buttons = new HashSet<>();
                for (int i = 0; i < 4; i++) {
                    String t = text(e, TEXTS[i]);
                    assertTrue(t, t.contains(signs[op]));
                    int r = evaluate(t);
                    // Results are never negative, even for subtraction with spread 5.
                    assertTrue(t, r >= 0);
                    results.add("" + r);
                    buttons.add(text(e, THROWS[i]));
                }
                // Four distinct results, so exactly one button can be right.
                assertEquals(4, results.size());
                // The throw buttons show exactly the targets' results.
                assertEquals(results, buttons);
                rightThrow(e); // exactly one lit target whose result is on a button
            }
        }
    }

    @Test
    public void hitAtLitTargetRaisesProgressOfCurrentPlayer() {
        // A second player, made current the way the menu does it.
        CrearUsuario crear = Robolectric.buildActivity(CrearUsuario.class).setup().get();
        ((TextView) crear.findViewById(R.id.etv2)).setText("Ana");
        // b1 saves the new player as slot 1.
        click(crear, R.id.b1);
        // Resuming the menu copies "vJug1" into "Jugador", so the training screen plays as Ana.
        menu.pause().resume();
        assertEquals(1, prefs().getInt("indJug", 0));

        Entrenamiento e = train(R.id.bp);
        click(e, rightThrow(e));
        // 500 ms covers the shuriken's flight and the pause after the hit.
        idle(500);
        for (String key : new String[] {"Jugador", "vJug1"}) {
            assertEquals(key, "Ana", saved(key).getNombre());
            // Energy stays at 5 after a hit.
            assertEquals(key, 1, saved(key).getAciertosmas());
            assertEquals(key, 5, saved(key).getFallamas());
        }
        assertEquals("progreso1", shown(e, R.id.progreso));
        // Player 0's slot is untouched.
        assertEquals(0, saved("vJug0").getAciertosmas());
        rightThrow(e); // a target is lit again
    }

    @Test
    public void wrongThrowAndClockRunningOutEachCostOneEnergy() {
        Entrenamiento e = train(R.id.bx);
        click(e, wrongThrow(e));
        idle(400);
        // A wrong throw costs one energy, 5 to 4.
        assertEquals(4, saved("Jugador").getFallapor());
        assertEquals("energia4", shown(e, R.id.energia));
        // The miss also restarts the clock at 10.
        assertEquals("10", text(e, R.id.tiempo));

        // The clock restarted at 10 with the miss: 0 shows after ten ticks, the eleventh misses.
        idle(10_500);
        assertEquals("0", text(e, R.id.tiempo));
        assertEquals(4, saved("Jugador").getFallapor());
        idle(1_500);
        // The timeout costs one energy just like a wrong throw.
        assertEquals(3, saved("Jugador").getFallapor());
        assertEquals("energia3", shown(e, R.id.energia));
        assertEquals("10", text(e, R.id.tiempo));
        // Neither miss counted as a hit.
        assertEquals(0, saved("Jugador").getAciertospor());
    }

    @Test
    public void clockStopsWhileTrainingIsPausedAndGoesOnAfter() {
        Jugar jugar = jugar();
        jugar.findViewById(R.id.bp).performClick();
        ActivityController<Entrenamiento> c = Robolectric.buildActivity(Entrenamiento.class,
                shadowOf(jugar).getNextStartedActivity()).setup();
        idle(3_000);
        String clock = text(c.get(), R.id.tiempo);
        c.pause().stop();
        // Far longer than a full countdown, so any clock still running would time out.
        idle(15_000);
        // Energy still at its starting value of 5: no timeout while stopped.
        assertEquals(5, saved("Jugador").getFallamas());
        assertEquals(clock, text(c.get(), R.id.tiempo));

        c.restart().resume();
        // 12 s covers the rest of the countdown plus its timeout.
        idle(12_000);
        assertEquals(4, saved("Jugador").getFallamas());
    }

    @Test
    public void ninthHitRaisesBeltAndRefillsEnergy() {
        // One hit short of nine, with energy lowered to 3, to check that the belt rise also
        // refills energy.
        storePlayer(j -> { j.setAciertosmas(8); j.setCintomas(2); j.setFallamas(3); });
        Entrenamiento e = train(R.id.bp);
        assertEquals("cinturonmas2", shown(e, R.id.cinturon));
        click(e, rightThrow(e));
        idle(500);
        Jugador j = saved("Jugador");
        assertEquals(3, j.getCintomas());
        // Hits restart at 0 for the new belt.
        assertEquals(0, j.getAciertosmas());
        assertEquals(5, j.getFallamas());
        // The test expects spread 2 after the belt rises.
        assertEquals(2, j.getDispmas());
        assertEquals("cinturonmas3", shown(e, R.id.cinturon));
        // The raise is saved to the player's slot, not only to the current copy.
        assertEquals(3, saved("vJug0").getCintomas());
    }

    @Test
    public void energyRunningOutResetsProgressAndLowersBelt() {
        // Energy 1, so a single miss empties it.
        storePlayer(j -> { j.setAciertosmenos(5); j.setCintomenos(3); j.setFallamenos(1); });
        Entrenamiento e = train(R.id.bm);
        click(e, wrongThrow(e));
        idle(400);
        Jugador j = saved("Jugador");
        assertEquals(0, j.getAciertosmenos());
        // Belt 3 drops to 2 and the five hits are lost.
        assertEquals(2, j.getCintomenos());
        assertEquals(5, j.getFallamenos());
        assertEquals("cinturonmenos2", shown(e, R.id.cinturon));
        assertEquals("progreso0", shown(e, R.id.progreso));
        assertEquals("energia5", shown(e, R.id.energia));
        // A target is lit again after the reset.
        rightThrow(e);
    }

    @Test
    public void throwsDuringFlightOrHitPauseAreIgnored() {
        Entrenamiento e = train(R.id.bp);
        // Read before the throw, while exactly one target is lit.
        int wrong = wrongThrow(e);
        click(e, rightThrow(e));
        click(e, wrong); // shuriken in flight
        idle(300);
        assertEquals(0, saved("Jugador").getAciertosmas()); // still in the pause after the hit
        // Still inside the pause after the hit, so this throw is ignored too.
        click(e, wrong);
        idle(400);
        assertEquals(1, saved("Jugador").getAciertosmas());
        // Neither ignored click counted as a miss.
        assertEquals(5, saved("Jugador").getFallamas());

        click(e, rightThrow(e)); // after the pause the next throw counts
        idle(500);
        assertEquals(2, saved("Jugador").getAciertosmas());
    }

    // ---------------------------------------------------------------- Ensenanza

    @Test
    public void learningStartsWithFirstEquationSolvedForEachOperation() {
        // First-level lines: + starts at 1+1, - at 11-1 and x at 1x1, each with the first equation
        // already solved.
        String[] lines = {"1+1=2  1+2=", "11-1=10  11-2=", "1x1=1  1x2="};
        // Answers for operands 2..10 in button order; for subtraction, 11-2=9 is on b1 and 11-10=1
        // on b9.
        int[][] labels = {{3, 4, 5, 6, 7, 8, 9, 10, 11}, {9, 8, 7, 6, 5, 4, 3, 2, 1},
                {2, 3, 4, 5, 6, 7, 8, 9, 10}};
        Jugar jugar = jugar();
        for (int op = 0; op < 3; op++) {
            Ensenanza e = open(jugar, LEARN[op], Ensenanza.class);
            assertEquals(lines[op], text(e, R.id.t2));
            for (int i = 0; i < 9; i++) {
                assertEquals("" + labels[op][i], text(e, ANSWERS[i]));
            }
            // Every operation starts at star level 1.
            assertEquals("estrella1", shown(e, R.id.estrella));
            // 200 ms lets the spoken prompt start.
            idle(200);
            assertEquals(str(R.string.t_completa_operaciones), lastSpoken());
        }
    }

    @Test
    public void wrongAnswersCostLivesAndThirdRestartsLevel() {
        Ensenanza e = learn(R.id.bpm);
        click(e, R.id.b1); // 11-2=9
        assertEquals("11-1=10  11-2=9  11-3=", text(e, R.id.t2));
        // Lives fall from 2 to 1 to 0; b9 shows 1, wrong for 11-3=8, and the question stays open.
        String[] lives = {"vidas1", "vidas0"};
        for (String life : lives) {
            click(e, R.id.b9);
            assertEquals(life, shown(e, R.id.vidas));
            assertEquals(str(R.string.t_fallo_secu), text(e, R.id.t1));
            assertEquals("11-1=10  11-2=9  11-3=", text(e, R.id.t2));
        }
        // The third miss restarts the pass at 11-2= and refills the lives to 2.
        click(e, R.id.b9);
        assertEquals("11-1=10  11-2=", text(e, R.id.t2));
        assertEquals("vidas2", shown(e, R.id.vidas));
        assertEquals(str(R.string.t_fallo_reinicio), lastSpoken());
        click(e, R.id.b1);
        // The restarted pass takes the correct answer as before.
        assertEquals("11-1=10  11-2=9  11-3=", text(e, R.id.t2));
    }

    @Test
    public void bothPassesRaiseAndSaveTheLevel() {
        Ensenanza e = learn(R.id.bpp);
        // The first pass asks the operands in order, 2 to 10.
        for (int k = 2; k <= 10; k++) {
            assertTrue(text(e, R.id.t2).endsWith("1+" + k + "="));
            click(e, ANSWERS[k - 2]);
        }
        assertEquals(str(R.string.t_final_medio), text(e, R.id.t1));
        String line = text(e, R.id.t2);
        // The line resets to the first equation, but the next operand is not fixed.
        assertTrue(line, line.startsWith("1+1=2  1+"));
        // One pass does not raise the level.
        assertEquals(1, saved("Jugador").getNivelpramas());

        // Input is blocked while the message plays.
        for (int b : ANSWERS) click(e, b);
        assertEquals(line, text(e, R.id.t2));
        assertEquals("vidas2", shown(e, R.id.vidas));
        // Long enough for the message to finish and input to open again.
        idle(4_600);
        assertEquals(str(R.string.t_completa_operaciones), text(e, R.id.t1));

        Set<Integer> asked = new HashSet<>();
        for (int i = 0; i < 9; i++) asked.add(answer(e));
        // The second pass asks each operand 2..10 once, in any order.
        assertEquals(9, asked.size()); // operands 2..10, each once

        assertEquals(str(R.string.t_final_nivel), text(e, R.id.t1));
        assertEquals(2, saved("Jugador").getNivelpramas());
        assertEquals(2, saved("vJug0").getNivelpramas());
        // Level 2 starts at 2+1=3, and the labels become 2+k: 4 on b1 up to 12 on b9.
        assertEquals("2+1=3  2+2=", text(e, R.id.t2));
        assertEquals("4", text(e, R.id.b1));
        assertEquals("12", text(e, R.id.b9));
        assertEquals("estrella2", shown(e, R.id.estrella));
    }

    @Test
    public void finishingLevelTenCompletesOperationAndCloses() {
        // Level 10 is the last multiplication level.
        storePlayer(j -> j.setNivelprapor(10));
        Ensenanza e = learn(R.id.bpx);
        // Level 10 starts at 10x1=10.
        assertEquals("10x1=10  10x2=", text(e, R.id.t2));
        answerNine(e);
        // Waits out the message between the two passes.
        idle(4_600);
        answerNine(e);
        assertEquals(str(R.string.t_final_final), text(e, R.id.t1));
        for (String key : new String[] {"Jugador", "vJug0"}) {
            assertTrue(key, saved(key).isCinpor());
            // Completing the operation returns its level to 1 and sets its flag.
            assertEquals(key, 1, saved(key).getNivelprapor());
            // The other operations' flags stay unset.
            assertFalse(key, saved(key).isCinmas());
        }
        idle(4_600);
        // The screen stays open through the final message.
        assertFalse(e.isFinishing());
        idle(1_200);
        // The screen closes between 4.6 and 5.8 s after the last answer.
        assertTrue(e.isFinishing());
    }

    // ---------------------------------------------------------------- AutoFitText

    @Test
    public void autoFitTextGivesLongTextSmallerSizeThanShortTextInSameBox() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        AutoFitText shortText = new AutoFitText(a);
        AutoFitText longText = new AutoFitText(a);
        for (AutoFitText t : new AutoFitText[] {shortText, longText}) {
            t.setSingleLine(true); // XML cannot set it: the field initializer resets it
            // Both views get the same 100 by 60 pixel box.
            root.addView(t, new FrameLayout.LayoutParams(100, 60));
        }
        shortText.setText("12");
        // A string of 150 '7' characters, made by replacing each '\0' in a 150-char array.
        longText.setText(new String(new char[150]).replace('\0', '7'));
        a.setContentView(root);
        // Lets the layout pass and the size fitting run.
        idle(100);

        assertTrue(longText.getTextSize() < shortText.getTextSize());
        // The short text grows past the default size.
        assertTrue(shortText.getTextSize() > 14 * a.getResources().getDisplayMetrics().scaledDensity);
    }
}
