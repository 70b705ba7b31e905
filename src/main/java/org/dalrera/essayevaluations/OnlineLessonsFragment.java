/*
 * Shows a menu of eighteen lesson buttons. A tap opens that lesson's web page in a WebViewFragment
 * pushed onto the back stack, and a long press toggles whether the lesson counts as completed.
 * Each completion flag is stored in the "onlineLessonsPreferences" store under the button's name
 * plus "Complete", and a running total is kept in "MainScores" under "lessons_score";
 * lessonsLongPressColour changes both together. updateUI reads them back to tint each button and
 * draw the overall percentage bar, and it runs from onResume and after each long press, so
 * onCreateView must have bound every button field first. A collapsible details area shows or hides
 * extra text and an e-book button.
 */
package org.dalrera.essayevaluations;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.dalrera.essayevaluations.AWL.DrawProgressBars;

/**
 * Every navigation from this screen replaces the view in R.id.containerView, which the hosting
 * AppCompatActivity must provide, and adds the change to the back stack.
 */
public class OnlineLessonsFragment extends Fragment {
    /**
     * Inflated layout, kept so that updateUI and the details listener can look up views after
     * onCreateView returns; it stays null until onCreateView has run.
     */
    View rootView;
    private static final String TAG = "OnlineLessonsFrag";
    /**
     * One field per lesson, eighteen in all. Each is bound in onCreateView and read again in
     * updateUI, so a new lesson needs a field, a click and long-press pair, a colourButton call
     * and a change to the divisor in updateUI.
     */
    Button buttonTaskResponse, buttonLessonCC, buttonLessonLexicalResource, buttonLessonGRA,
            buttonLessonOpinionEssayAnalysis, buttonLessonAPersonsWorth, buttonDiscussBothViews,
            buttonLessonTopicSentences1, buttonLessonTopicSentences2, buttonBodyParagraphs,
            buttonLessonLinkingIdeas1, buttonLessonLinkingIdeas2, buttonLessonPassiveVoice,
            buttonLessonReferencing, buttonLessonRelativeClauses1, buttonLessonRelativeClauses2,
            buttonLessonWhileClauses, buttonLessonNounClauses;
    /**
     * Whether the details area is expanded. It is a boxed Boolean that onCreateView sets to false,
     * so it is null until the view has been created.
     */
    Boolean detailsOpen;

    /**
     * The framework re-creates fragments through this no-argument constructor, so any input must
     * arrive through arguments or fields set later, not through constructor parameters.
     */
    public OnlineLessonsFragment() {
        // Required empty public constructor
    }

    /**
     * Binds every lesson button to a click listener and a long-press listener, and wires the
     * details toggle. It sets no button colours itself; onResume runs after this method returns
     * and calls updateUI, which applies them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_online_lessons, container, false);


        //show action bar
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        // Each lesson block below follows the same pattern: bind the button, open its lesson page
        // on tap, and toggle completion on long press. The key string passed on long press must
        // equal the one updateUI passes to colourButton. Here it is "buttonTaskResponse", stored
        // as "buttonTaskResponseComplete".
        buttonTaskResponse = rootView.findViewById(R.id.buttonLessonTaskResponse);
        buttonTaskResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                // Arguments travel in a Bundle so they survive the new fragment being re-created.
                // The "mainLessons" and "address" keys must match the names the receiving fragment
                // reads.
                b.putBoolean("mainLessons", true);
                // Every lesson block uses the same address prefix and differs only in the trailing
                // id.
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=186");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // A new instance is built on each tap, and its arguments are attached before the
                // transaction commits, while the fragment is not yet added.
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                // The four animations are enter, exit, pop-enter and pop-exit: the lesson slides
                // in from the right, and Back reverses the motion. replace swaps this fragment out
                // of containerView. addToBackStack(null) lets Back bring it back, and that
                // rebuilds its view through onCreateView and then onResume.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        // Returning true consumes the long press, so the click listener does not also open the
        // lesson when the finger lifts.
        buttonTaskResponse.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // This literal must equal the key used for the same button in updateUI. If they
                // differed, the flag would be saved under one key while the colour was read from
                // another.
                lessonsLongPressColour("buttonTaskResponse", view);
                return true;
            }
        });

        // Same pattern, with key "buttonLessonCC". A long press writes "buttonLessonCCComplete" in
        // onlineLessonsPreferences.
        buttonLessonCC = rootView.findViewById(R.id.buttonLessonCC);
        buttonLessonCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                // Each lesson's address is written out in full, so changing the host means editing
                // every block.
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=176");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonCC.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long press toggles completion only. It does not open the lesson, because the
                // true return stops the click.
                lessonsLongPressColour("buttonLessonCC", view);
                return true;
            }
        });


        // Key "buttonLessonLexicalResource", stored as "buttonLessonLexicalResourceComplete".
        buttonLessonLexicalResource = rootView.findViewById(R.id.buttonLessonLexicalResource);
        buttonLessonLexicalResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=178");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonLexicalResource.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonLexicalResource", view);
                return true;
            }
        });


        // Key "buttonLessonGRA". It is bound to the view id of the same name, as every block here
        // binds a field to its matching id.
        buttonLessonGRA = rootView.findViewById(R.id.buttonLessonGRA);
        buttonLessonGRA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=177");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonGRA.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonGRA", view);
                return true;
            }
        });


        // Key "buttonLessonOpinionEssayAnalysis". The key is the field's name, so renaming the
        // field without changing the literal here and in updateUI leaves old saved flags under the
        // previous name.
        buttonLessonOpinionEssayAnalysis = rootView.findViewById(R.id.buttonLessonOpinionEssayAnalysis);
        buttonLessonOpinionEssayAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=188");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonOpinionEssayAnalysis.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonOpinionEssayAnalysis", view);
                return true;
            }
        });




        // Key "buttonLessonAPersonsWorth", stored as "buttonLessonAPersonsWorthComplete".
        buttonLessonAPersonsWorth = rootView.findViewById(R.id.buttonLessonAPersonsWorth);
        buttonLessonAPersonsWorth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=175");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonAPersonsWorth.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonAPersonsWorth", view);
                return true;
            }
        });
        // This key, "buttonDiscussBothViews", has no "Lesson" in it, unlike most other keys.
        // updateUI uses the same spelling, so the two still match.
        buttonDiscussBothViews = rootView.findViewById(R.id.buttonDiscussBothViews);
        buttonDiscussBothViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=184");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonDiscussBothViews.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonDiscussBothViews", view);
                return true;
            }
        });


        // Key "buttonLessonTopicSentences1". It has a separate flag and a separate address from
        // part 2 below.
        buttonLessonTopicSentences1 = rootView.findViewById(R.id.buttonLessonTopicSentences1);
        buttonLessonTopicSentences1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=182");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonTopicSentences1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonTopicSentences1", view);
                return true;
            }
        });


        // Key "buttonLessonTopicSentences2", stored as "buttonLessonTopicSentences2Complete".
        buttonLessonTopicSentences2 = rootView.findViewById(R.id.buttonLessonTopicSentences2);
        buttonLessonTopicSentences2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=53");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonTopicSentences2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonTopicSentences2", view);
                return true;
            }
        });


        // Key "buttonBodyParagraphs", which also has no "Lesson" in it, matching the call in
        // updateUI.
        buttonBodyParagraphs = rootView.findViewById(R.id.buttonBodyParagraphs);
        buttonBodyParagraphs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=162");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonBodyParagraphs.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonBodyParagraphs", view);
                return true;
            }
        });


        // Key "buttonLessonLinkingIdeas1". Both linking-ideas parts toggle and colour
        // independently.
        buttonLessonLinkingIdeas1 = rootView.findViewById(R.id.buttonLessonLinkingIdeas1);
        buttonLessonLinkingIdeas1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=45");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonLinkingIdeas1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonLinkingIdeas1", view);
                return true;
            }
        });
        // Key "buttonLessonLinkingIdeas2", stored as "buttonLessonLinkingIdeas2Complete".
        buttonLessonLinkingIdeas2 = rootView.findViewById(R.id.buttonLessonLinkingIdeas2);
        buttonLessonLinkingIdeas2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=56");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonLinkingIdeas2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonLinkingIdeas2", view);
                return true;
            }
        });


        // Referencing is bound here before passive voice, while updateUI colours them the other
        // way round. The order has no effect, because each button is coloured from its own key.
        buttonLessonReferencing = rootView.findViewById(R.id.buttonLessonReferencing);
        buttonLessonReferencing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=373");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonReferencing.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonReferencing", view);
                return true;
            }
        });

        // Key "buttonLessonPassiveVoice", stored as "buttonLessonPassiveVoiceComplete".
        buttonLessonPassiveVoice = rootView.findViewById(R.id.buttonLessonPassiveVoice);
        buttonLessonPassiveVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=187");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonPassiveVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonPassiveVoice", view);
                return true;
            }
        });


        // Key "buttonLessonRelativeClauses1". Its flag is stored apart from part 2.
        buttonLessonRelativeClauses1 = rootView.findViewById(R.id.buttonLessonRelativeClauses1);
        buttonLessonRelativeClauses1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=196");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonRelativeClauses1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonRelativeClauses1", view);
                return true;
            }
        });


        // Key "buttonLessonRelativeClauses2", stored as "buttonLessonRelativeClauses2Complete".
        buttonLessonRelativeClauses2 = rootView.findViewById(R.id.buttonLessonRelativeClauses2);
        buttonLessonRelativeClauses2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=193");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonRelativeClauses2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonRelativeClauses2", view);
                return true;
            }
        });


        // Key "buttonLessonWhileClauses", stored as "buttonLessonWhileClausesComplete".
        buttonLessonWhileClauses = rootView.findViewById(R.id.buttonLessonWhileClauses);
        buttonLessonWhileClauses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=195");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonWhileClauses.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonWhileClauses", view);
                return true;
            }
        });


        // Key "buttonLessonNounClauses". This is the eighteenth button, which the divisor in
        // updateUI counts.
        buttonLessonNounClauses = rootView.findViewById(R.id.buttonLessonNounClauses);
        buttonLessonNounClauses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Create a bundle object
                Bundle b = new Bundle();
                b.putBoolean("mainLessons", true);
                b.putString("address", "https://www.lessons-portal.example/wp-admin/admin-ajax.php?action=h5p_embed&id=220");
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Fragment nextFrag = new WebViewFragment();
                nextFrag.setArguments(b);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                        .replace(R.id.containerView, nextFrag)
                        .addToBackStack(null)
                        .commit();
            }
        });

        buttonLessonNounClauses.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lessonsLongPressColour("buttonLessonNounClauses", view);
                return true;
            }
        });

        // This is reset on every onCreateView because Back rebuilds the view from the layout, and
        // the flag has to agree with the freshly inflated detail views.
        detailsOpen = false;  //details start collapsed
        // Declared final so the anonymous listener below can capture it.
        final RelativeLayout relativeLayoutWT2OnlineLessons = rootView.findViewById(R.id.relativeLayoutWT2OnlineLessons);
        RelativeLayout detailsLayoutOnlineLessons = rootView.findViewById(R.id.relativeLayoutOnlineLessonsDetails);
        detailsLayoutOnlineLessons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These views are looked up on each tap, not cached. rootView refers to the view
                // that owns this listener, so the lookups find the views currently shown.
                final TextView textViewDetails = rootView.findViewById(R.id.textViewBDDetails);
                final TextView textViewDetailsMarkComplete = rootView.findViewById(R.id.textViewOnlineLessonsMarkComplete);
                final TextView textViewCoursesNote = rootView.findViewById(R.id.textViewCoursesNote);
                final Button buttonEBook = rootView.findViewById(R.id.buttonEBook);


                // Each tap flips between two states. Expanded shows the long description, the
                // completion hint, the courses note and the e-book button. Collapsed restores the
                // short label and hides the other three.
                if (!detailsOpen) {
                    // LayoutTransition leaves the CHANGING type off by default. Enabling it on the
                    // outer layout animates that layout's own resize as children appear. The
                    // layout must already have a LayoutTransition, because otherwise
                    // getLayoutTransition returns null.
                    textViewDetails.setText(R.string.online_lessons_text);//change the text
                    //enable the little animation trick to expand the entire page smoothly
                    relativeLayoutWT2OnlineLessons.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                    //show the details views
                    textViewDetailsMarkComplete.setVisibility(View.VISIBLE);
                    textViewCoursesNote.setVisibility(View.VISIBLE);
                    // The e-book button is shown only in the expanded state.
                    buttonEBook.setVisibility(View.VISIBLE);

                    // The flag is set only after the views have changed, so the next tap takes the
                    // other branch.
                    detailsOpen = true;  //inform that the text is now expanded
                } else {

                    // The same CHANGING type is enabled again, so the collapse is animated as
                    // well.
                    textViewDetails.setText(R.string.learn_more);//revert back the text
                    //again enable the little animation trick to collapse the entire page smoothly
                    relativeLayoutWT2OnlineLessons.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                    //hide the details views again
                    textViewDetailsMarkComplete.setVisibility(View.GONE);
                    // GONE rather than INVISIBLE, so the hidden views take no space and the outer
                    // layout shrinks back.
                    textViewCoursesNote.setVisibility(View.GONE);
                    buttonEBook.setVisibility(View.GONE);

                    // Back to collapsed, so the next tap expands again.
                    detailsOpen = false;   //now the details are collapsed
                }
                // The e-book listener is attached here rather than in onCreateView. It is first
                // set on the first tap of the details area and is replaced by an identical one on
                // each later tap.
                buttonEBook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The e-book screen uses the same slide animations and back-stack entry as
                        // the lessons, but it gets no arguments bundle.
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        Fragment nextFrag = new EBookFragment();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                                        R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                                .replace(R.id.containerView, nextFrag).addToBackStack(null)
                                .commit();
                    }
                });
            }
        });


        // The returned view becomes this fragment's view. onResume then colours it.
        return rootView;
    }


    /**
     * Toggles one lesson. An incomplete lesson is marked complete and the total goes up by one; a
     * complete lesson is cleared and the total goes down by one. For example, with three lessons
     * done, a long press on an unfinished one stores its flag as true and lessons_score becomes 4,
     * and a second long press sets it back to 3. Both stores are written with apply(), which
     * changes the in-memory values at once, so the updateUI call that follows already sees them.
     */
    private void lessonsLongPressColour(final String onlineLesson, final View view) {
        //check if the lesson has already been completed
        if (!lessonComplete(onlineLesson)) {
            // The flag is written before the score is updated, and both are written before
            // updateUI reads them.
            saveLessonCompletionState(onlineLesson, true);  //SharedPrefs save to true
            //update main scores
            SharedPreferences sharedPrefs = getActivity().getSharedPreferences(
                    "MainScores", Context.MODE_PRIVATE);
            // A missing score reads as 0, so the first completion on a fresh install stores 1.
            int score = (sharedPrefs.getInt("lessons_score", 0)) + 1;
            sharedPrefs.edit().putInt("lessons_score", score).apply();
            //trigger updateUI so as to perform the button colour change and update bar and text total percentages
            updateUI();
        } else {
            saveLessonCompletionState(onlineLesson, false);
            //update main scores
            SharedPreferences sharedPrefs = getActivity().getSharedPreferences(
                    "MainScores", Context.MODE_PRIVATE);
            // This mirrors the increment. In this class the total changes only together with a
            // flag flip, so each long press moves both in the same direction.
            int score = (sharedPrefs.getInt("lessons_score", 0)) - 1;
            sharedPrefs.edit().putInt("lessons_score", score).apply();
            //trigger updateUI so as to perform the button colour change and update bar and text total percentages
            updateUI();

        }
    }

    /**
     * Reads the flag under the lesson key plus "Complete". A key that has never been written reads
     * as false, so a lesson that was never long-pressed counts as incomplete.
     */
    private Boolean lessonComplete(String lessonName) {
        //SharedPrefs use
        SharedPreferences prefs = getActivity().getSharedPreferences(
                "onlineLessonsPreferences", Context.MODE_PRIVATE);
        return prefs.getBoolean(lessonName + "Complete", false);
    }

    /**
     * Writes under the same derived key that lessonComplete reads, so a flag saved here is what
     * the next colourButton call sees.
     */
    private void saveLessonCompletionState(String lessonName, Boolean isComplete) {
        //SharedPrefs use
        SharedPreferences prefs = getActivity().getSharedPreferences(
                "onlineLessonsPreferences", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(lessonName + "Complete", isComplete).apply();
    }


    /**
     * Public, but it reads rootView and every button field, so it must run only after onCreateView
     * has bound them. Within this class it is called from onResume and after each long press.
     */
    public void updateUI() {
        Log.d(TAG, "updateUI");

        //colour the buttons based on completion state

        colourButton(buttonTaskResponse, "buttonTaskResponse");

        // There is one colourButton call per button field, eighteen in all, each with the same key
        // string as that button's long-press listener.
        colourButton(buttonLessonCC, "buttonLessonCC");

        colourButton(buttonLessonLexicalResource, "buttonLessonLexicalResource");

        colourButton(buttonLessonGRA, "buttonLessonGRA");

        colourButton(buttonLessonOpinionEssayAnalysis, "buttonLessonOpinionEssayAnalysis");

        colourButton(buttonLessonAPersonsWorth, "buttonLessonAPersonsWorth");

        colourButton(buttonDiscussBothViews, "buttonDiscussBothViews");

        colourButton(buttonLessonTopicSentences1, "buttonLessonTopicSentences1");

        colourButton(buttonLessonTopicSentences2, "buttonLessonTopicSentences2");

        colourButton(buttonBodyParagraphs, "buttonBodyParagraphs");

        colourButton(buttonLessonLinkingIdeas1, "buttonLessonLinkingIdeas1");

        colourButton(buttonLessonLinkingIdeas2, "buttonLessonLinkingIdeas2");

        colourButton(buttonLessonPassiveVoice, "buttonLessonPassiveVoice");

        colourButton(buttonLessonReferencing, "buttonLessonReferencing");

        colourButton(buttonLessonRelativeClauses1, "buttonLessonRelativeClauses1");

        colourButton(buttonLessonRelativeClauses2, "buttonLessonRelativeClauses2");

        colourButton(buttonLessonWhileClauses, "buttonLessonWhileClauses");

        colourButton(buttonLessonNounClauses, "buttonLessonNounClauses");


        //update total percentages bar and text
        int completedLesson = getActivity().getSharedPreferences("MainScores", Context.MODE_PRIVATE)
                .getInt("lessons_score", 0);
        // Integer division truncates. For example, 5 completed lessons give 500 / 18 = 27, not 28,
        // and the result reaches 100 only when all 18 are done. The divisor is fixed in the code,
        // so it must change if lessons are added or removed.
        int perc = completedLesson * 100 / 18;  //18 lessons make up 100%

        // The percentage text is built once and used both for the label and for the bar drawing.
        String percText = perc + "%";
        //get the text view showing percentage total text
        TextView textViewTotalPerc = rootView.findViewById(R.id.textViewLessonsTotalPercText);
        // The label is updated before the bar, from the same value.
        textViewTotalPerc.setText(percText);
        //now get the total lesson completion progress bar
        ProgressBar progressBarLessonsTotal = rootView.findViewById(R.id.progressBarLessonsTotal);
        // DrawProgressBars receives the activity, the text, the bar and the number; how the bar is
        // drawn is decided there.
        DrawProgressBars drawProgressBars = new DrawProgressBars();
        drawProgressBars.drawProgressBars(getActivity(), percText, progressBarLessonsTotal, perc);

    }


    /**
     * A completed lesson gets the green translucent background and any other lesson gets the plain
     * one. Both branches set a drawable, so clearing a lesson by long press removes its green at
     * once.
     */
    private void colourButton(Button button, String key) {
        if (lessonComplete(key)) {
            button.setBackground(getResources().getDrawable(R.drawable.custom_button_green_trans_no_border));
        } else {
            button.setBackground(getResources().getDrawable(R.drawable.custom_button_no_border));
        }
    }

    /**
     * Runs after onCreateView, both on first display and when Back returns from a lesson or the
     * e-book. Colours and the percentage are therefore redrawn from stored state each time. The
     * title is set here, not in onCreateView, so it comes back whenever this screen does.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // The superclass call comes first, before this fragment touches its views.
        super.onResume();
        //update UI
        updateUI();
        //set the title of the action bar
        getActivity().setTitle(getString(R.string.online_lessons_title));
    }
}
