/*
 * Full-screen paged walkthrough of new features. Each page sets an image, a title, a message and a
 * label from theme and string resources, then refreshes the buttons and the page dots. Next and
 * Back change currentPage, and showPage draws the matching page. Next on the last page closes the
 * dialog. showPage knows pages 0 to 2, but pageCount decides which page counts as last. With
 * pageCount at 1, the first page is also the last: Back stays hidden, Next reads as done, and no
 * dots are drawn.
 */
package lanvora.base.dialogs;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lanvora.base.AppResources;
import lanvora.base.util.AppUtils;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkUtils;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class WhatIsNewDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = WhatIsNewDialog.class.getSimpleName();

    private Button nextButton;
    private Button backButton;
    private TextView titleView;
    private TextView messageView;
    private TextView labelView;
    private ImageView imageView;
    private Drawable arrowDrawable;
    private LinearLayout dotsLayout;
    /**
     * Zero-based index of the page on screen. updateButtons and drawDots read it, so it must be
     * changed before a page is shown.
     */
    private int currentPage = 0;
    /**
     * Static, so the value is shared by every instance; it bounds Next and decides the dot count.
     */
    private static int pageCount = 1;

    public WhatIsNewDialog() {
        // Required empty public constructor
    }

    public static WhatIsNewDialog newInstance() {
        return new WhatIsNewDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme applies when the dialog is created.
        setStyle(STYLE_NO_TITLE, AppUtils.getThemeResourceId(getActivity(), AppResources.AttrRes.dialogTheme));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.dialog_what_is_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextButton = (Button) view.findViewById(AppResources.IdRes.next);
        backButton = (Button) view.findViewById(AppResources.IdRes.back);
        titleView = (TextView) view.findViewById(AppResources.IdRes.new_title);
        messageView = (TextView) view.findViewById(AppResources.IdRes.new_message);
        labelView = (TextView) view.findViewById(AppResources.IdRes.new_label);
        imageView = (ImageView) view.findViewById(AppResources.IdRes.new_image);
        dotsLayout = (LinearLayout) view.findViewById(AppResources.IdRes.dots);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Above Lollipop the drawable is resolved with the activity theme; on older versions the
        // single-argument lookup is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            arrowDrawable = getResources().getDrawable(
                    AppUtils.getThemeResourceId(getActivity(),
                            AppResources.AttrRes.lockScreenArrow), getActivity().getTheme());
        } else {
            arrowDrawable = getResources().getDrawable(
                    AppUtils.getThemeResourceId(getActivity(),
                            AppResources.AttrRes.lockScreenArrow));
        }
        // Bounds are set to the intrinsic size because setCompoundDrawables does not size
        // drawables itself.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(),
                arrowDrawable.getIntrinsicHeight());
        showFirstPage();
    }

    private void drawDots(LinearLayout dotsLayout) {
        // Old dots are removed first, so repeated page changes do not pile up dots.
        if (dotsLayout.getChildCount() > 0) {
            dotsLayout.removeAllViews();
        }
        if (pageCount != 1) { // dots are not needed for a single page
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // All dots share one params object: 12 dp square with a 12 dp right margin, converted
            // to pixels for the screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    SdkUtils.dpToPx(12, metrics), SdkUtils.dpToPx(12, metrics));
            params.setMargins(0, 0, SdkUtils.dpToPx(12, metrics), 0);
            for (int i = 0; i < pageCount; i++) {
                ImageView dot = new ImageView(SdkApplication.getInstance());
                dot.setLayoutParams(params);
                // Only the dot at currentPage is filled. With three pages on page 1 the row reads
                // empty, full, empty.
                if (i == currentPage) {
                    dot.setImageResource(
                            AppUtils.getThemeResourceId(getActivity(),
                                    AppResources.AttrRes.newProgressFull));
                } else {
                    dot.setImageResource(
                            AppUtils.getThemeResourceId(getActivity(),
                                    AppResources.AttrRes.newProgressEmpty));
                }
                dotsLayout.addView(dot);
            }
        }
    }

    private void updateButtons() {
        // Back is hidden on the first page, so a Back click never takes currentPage below zero.
        if (currentPage == 0) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        // On the last page Next is labelled done; onClick then dismisses instead of advancing.
        if (currentPage == pageCount - 1) {
            nextButton.setText(AppResources.StringIds.navigation_done);
        } else {
            nextButton.setText(AppResources.StringIds.navigation_next);
        }
        // Clears any drawables on the Next button, so it shows text only.
        nextButton.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        // getDialog can be null, for example when the fragment is not shown as a dialog, so the
        // window is resized only when it exists.
        if (mDialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == AppResources.IdRes.next) {
            // Next advances while pages remain and closes the dialog on the last page.
            if (currentPage < pageCount - 1) {
                currentPage++;
                showPage();
            } else {
                dismiss();
            }
        } else if (viewId == AppResources.IdRes.back) {
            currentPage--;
            showPage();
        }
    }

    private void showPage() {
        // Page indexes outside 0 to 2 fall through to default and leave the screen unchanged.
        switch (currentPage) {
            case 0:
                showFirstPage();
                break;
            case 1:
                showSecondPage();
                break;
            case 2:
                showThirdPage();
                break;
            default:
                break;
        }
    }

    private void showFirstPage() {
        // Content is set first. updateButtons and drawDots follow because they depend only on
        // currentPage and pageCount.
        imageView.setImageResource(AppUtils.getThemeResourceId(getActivity(),
                AppResources.AttrRes.new1Image));
        titleView.setText(AppResources.StringIds.new_title_1);
        messageView.setText(AppResources.StringIds.new_message_1);
        labelView.setText(AppResources.StringIds.new_label_1);
        updateButtons();
        drawDots(dotsLayout);
    }

    private void showSecondPage() {
        // Same steps as the first page, using the second page's image and strings.
        imageView.setImageResource(AppUtils.getThemeResourceId(getActivity(),
                AppResources.AttrRes.new2Image));
        titleView.setText(AppResources.StringIds.new_title_2);
        messageView.setText(AppResources.StringIds.new_message_2);
        labelView.setText(AppResources.StringIds.new_label_2);
        updateButtons();
        drawDots(dotsLayout);
    }

    private void showThirdPage() {
        // Same steps as the first page, using the third page's image and strings.
        imageView.setImageResource(
                AppUtils.getThemeResourceId(getActivity(), AppResources.AttrRes.new3Image));
        titleView.setText(AppResources.StringIds.new_title_3);
        messageView.setText(AppResources.StringIds.new_message_3);
        labelView.setText(AppResources.StringIds.new_label_3);
        updateButtons();
        drawDots(dotsLayout);
    }

}
