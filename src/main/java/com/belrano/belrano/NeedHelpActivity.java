/*
 * Help screen: the activity sets its layout and, on first creation only, adds the help fragment
 * into the container. The fragment inflates the help layout, binds its views, fills two of them
 * from HTML string resources and makes links in the last one clickable. The static helpers build
 * styled text by joining the pieces and wrapping the result in a single span.
 */
package com.belrano.belrano;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.utils.BaseActivity;
import com.belrano.belrano.utils.BaseFragment;

public class NeedHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_help);
        // With saved state, the fragment manager restores the fragment itself, so adding it here
        // again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new PlaceholderFragment())
                .commit();
        }
    }

    public static class PlaceholderFragment extends BaseFragment {
        @BindView(R.id.text)
        TextView mText;
        @BindView(R.id.text2)
        TextView mText2;
        @BindView(R.id.text3)
        TextView mText3;
        @BindView(R.id.text4)
        TextView mText4;
        @BindView(R.id.text5)
        TextView mText5;
        @BindView(R.id.text6)
        TextView mText6;
        @BindView(R.id.text7)
        TextView mText7;
        @BindView(R.id.imageView)
        ImageView mImageView;

        public PlaceholderFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment object survives configuration changes; onCreateView still runs for each
            // new view and rebinds it.
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_need_help, container, false);
            ButterKnife.bind(this, rootView);

            mText5.setText(Html.fromHtml(getResources().getString(R.string.login_help_5)));
            mText7.setText(Html.fromHtml(getResources().getString(R.string.login_help_7)));
            // Runs after setText, so links are added to the text already converted from HTML.
            Linkify.addLinks(mText7, Linkify.ALL);

            return rootView;
        }
    }

    /**
     * Each span is marked at the start, the pieces are appended, then each span is stretched over
     * the result; bold("ab", "cd") yields "abcd" in bold from 0 to 4.
     */
    private static CharSequence apply(CharSequence[] text, Object... spans) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        openTags(sb, spans);
        for (CharSequence item : text) {
            sb.append(item);
        }
        closeTags(sb, spans);
        return sb;
    }

    private static void openTags(Spannable text, Object[] spans) {
        for (Object span : spans) {
            // A zero-width SPAN_MARK_MARK span at 0 stays in place while text is appended after
            // it.
            text.setSpan(span, 0, 0, Spannable.SPAN_MARK_MARK);
        }
    }

    private static void closeTags(Spannable text, Object[] spans) {
        int len = text.length();
        for (Object span : spans) {
            // With no text, a span cannot cover anything, so it is removed rather than left at
            // zero width.
            if (len > 0) {
                text.setSpan(span, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text.removeSpan(span);
            }
        }
    }

    public static CharSequence bold(CharSequence... text) {
        return apply(text, new StyleSpan(Typeface.BOLD));
    }

    public static CharSequence italic(CharSequence... text) {
        return apply(text, new StyleSpan(Typeface.ITALIC));
    }
}
