/*
 * Before each test, Robolectric builds a fresh MainActivity and the main looper is drained. Each
 * test then drives the screens as a user would, with clicks, long clicks and back presses. Results
 * are read from the fragment in containerView, the action bar, the title, the lesson buttons'
 * background colours, the total label, the text drawn on the progress bar and the stored
 * SharedPreferences. Every helper works on the shared activity field. Steps that change screens
 * are followed by idle(), so queued fragment transactions have run before anything is checked.
 */
package org.dalrera.essayevaluations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's jobs, run from MainActivity as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Eighteen lesson buttons; the percentages expected below fit the number of marked lessons out
     * of this count, rounded down.
     */
    private static final int[] LESSONS = {R.id.buttonLessonTaskResponse, R.id.buttonLessonCC,
            R.id.buttonLessonLexicalResource, R.id.buttonLessonGRA, R.id.buttonLessonOpinionEssayAnalysis,
            R.id.buttonLessonAPersonsWorth, R.id.buttonDiscussBothViews, R.id.buttonLessonTopicSentences1,
            R.id.buttonLessonTopicSentences2, R.id.buttonBodyParagraphs, R.id.buttonLessonLinkingIdeas1,
            R.id.buttonLessonLinkingIdeas2, R.id.buttonLessonPassiveVoice, R.id.buttonLessonReferencing,
            R.id.buttonLessonRelativeClauses1, R.id.buttonLessonRelativeClauses2,
            R.id.buttonLessonWhileClauses, R.id.buttonLessonNounClauses};
    private AppCompatActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Fragment commits wait on the main looper, so without draining it shown() could still
        // find no fragment.
        idle();
    }

    @Test
    public void startsOnTheLessonsList() {
        assertTrue(shown() instanceof OnlineLessonsFragment);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Online Lessons", activity.getTitle().toString());
        for (int id : LESSONS) {
            assertEquals(View.VISIBLE, button(id).getVisibility());
        }
        assertEquals("0%", total());
    }

    @Test
    public void aTapOpensThatLessonAndBackReturns() {
        // Each lesson's page address ends with its own id, so the first and the last button of
        // LESSONS are both checked.
        tapLessonAndBack(R.id.buttonLessonTaskResponse, "id=186");
        tapLessonAndBack(R.id.buttonLessonNounClauses, "id=220");
    }

    private void tapLessonAndBack(int lesson, String id) {
        button(lesson).performClick();
        idle();
        Fragment page = shown();
        assertTrue(page instanceof WebViewFragment);
        WebView webView = page.getView().findViewById(R.id.webView);
        // No page really loads under Robolectric; the shadow records the last address passed to
        // loadUrl.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("h5p_embed&" + id));
        // A hidden action bar shows the lesson was opened as a main lesson.
        assertFalse(activity.getSupportActionBar().isShowing());
        back();
        assertTrue(shown() instanceof OnlineLessonsFragment);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Online Lessons", activity.getTitle().toString());
    }

    @Test
    public void aLongPressTogglesTheMarkAndTheTotal() {
        // performLongClick returns true when a long-click listener handled the press.
        assertTrue(button(R.id.buttonLessonCC).performLongClick());
        assertTrue(button(R.id.buttonLessonGRA).performLongClick());
        idle();
        assertTrue(shown() instanceof OnlineLessonsFragment);
        assertTrue(green(R.id.buttonLessonCC));
        assertTrue(green(R.id.buttonLessonGRA));
        // Two of 18 lessons is 11.1 percent, shown as 11%.
        assertEquals("11%", total());
        ProgressBar bar = activity.findViewById(R.id.progressBarLessonsTotal);
        assertEquals(11, bar.getProgress());
        // The same figure must also be drawn as the bar's foreground text.
        assertEquals("11%", textOnBar(bar));
        assertEquals(2, activity.getSharedPreferences("MainScores", 0).getInt("lessons_score", -1));

        button(R.id.buttonLessonCC).performLongClick();
        idle();
        assertFalse(green(R.id.buttonLessonCC));
        // The default is true, so this passes only if false was actually stored.
        assertFalse(activity.getSharedPreferences("onlineLessonsPreferences", 0)
                .getBoolean("buttonLessonCCComplete", true));
        // One of 18 is 5.5 percent, and the label drops the fraction: 5%.
        assertEquals("5%", total());
        assertEquals("5%", textOnBar(bar));
    }

    @Test
    public void theDetailsHeaderExpandsAndCollapses() {
        View header = activity.findViewById(R.id.relativeLayoutOnlineLessonsDetails);
        TextView details = activity.findViewById(R.id.textViewBDDetails);
        header.performClick();
        // The first click swaps the short prompt for the full text; the second click restores it.
        assertEquals(activity.getString(R.string.online_lessons_text), details.getText().toString());
        assertDetailsVisibility(View.VISIBLE);
        header.performClick();
        assertEquals(activity.getString(R.string.learn_more), details.getText().toString());
        assertDetailsVisibility(View.GONE);
    }

    @Test
    public void theEBookOpensFromTheExpandedDetails() {
        activity.findViewById(R.id.relativeLayoutOnlineLessonsDetails).performClick();
        button(R.id.buttonEBook).performClick();
        idle();
        assertTrue(shown() instanceof EBookFragment);
        assertEquals(activity.getString(R.string.ebook_title), activity.getTitle().toString());
        back();
        assertTrue(shown() instanceof OnlineLessonsFragment);
        assertEquals("Online Lessons", activity.getTitle().toString());
        // The details come back collapsed, not in the expanded state left before the eBook opened.
        assertDetailsVisibility(View.GONE);
    }

    @Test
    public void comingBackRebuildsTheListFromStoredMarks() {
        // Marks are written while the list is off screen, so the checks after back() show the list
        // rebuilt from storage rather than from a tap.
        button(R.id.buttonLessonPassiveVoice).performClick();
        idle();
        // apply() updates the in-memory preferences at once, so the rebuilt list reads the new
        // values.
        activity.getSharedPreferences("onlineLessonsPreferences", 0).edit()
                .putBoolean("buttonLessonPassiveVoiceComplete", true).apply();
        activity.getSharedPreferences("MainScores", 0).edit().putInt("lessons_score", 1).apply();
        back();
        assertTrue(green(R.id.buttonLessonPassiveVoice));
        assertFalse(green(R.id.buttonLessonReferencing));
        assertEquals("5%", total());
    }

    private void assertDetailsVisibility(int visibility) {
        assertEquals(visibility, activity.findViewById(R.id.textViewOnlineLessonsMarkComplete).getVisibility());
        assertEquals(visibility, activity.findViewById(R.id.textViewCoursesNote).getVisibility());
        assertEquals(visibility, button(R.id.buttonEBook).getVisibility());
    }

    private String textOnBar(ProgressBar bar) {
        // A bitmap-backed canvas gives draw() a target, and the shadow canvas logs each drawText
        // call.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888));
        bar.getForeground().draw(canvas);
        // The newest logged entry is the text the foreground drew last.
        return shadowOf(canvas).getDrawnTextEvent(shadowOf(canvas).getTextHistoryCount() - 1).text;
    }

    private boolean green(int id) {
        // The cast expects a GradientDrawable background; any other kind throws ClassCastException
        // and fails the test.
        return ((GradientDrawable) button(id).getBackground()).getColor().getDefaultColor()
                == 0x8032C832;
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.textViewLessonsTotalPercText)).getText().toString();
    }

    private Button button(int id) {
        return activity.findViewById(id);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    private void back() {
        // The back press pops the fragment back stack, and idling lets that pop finish before any
        // check.
        activity.onBackPressed();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including pending fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
