package org.dalrera.essayevaluations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Shows the page given in the "address" argument. "mainLessons" marks one of the main lessons,
 * which gets the whole screen: the action bar is hidden until the list shows it again.
 */
public class WebViewFragment extends Fragment {

    public WebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);

        if (getArguments().getBoolean("mainLessons")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }

        WebView webView = rootView.findViewById(R.id.webView);
        // the lessons are interactive pages, and their links stay in the app
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("address"));
        return rootView;
    }
}
