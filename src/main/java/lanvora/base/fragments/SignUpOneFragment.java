/*
 * Interest selection step of the sign-up flow, shown as a four-column grid of interests. The
 * adapter reports each change through onSelectionChanged, which clears the error once the shared
 * user data holds at least three interests. showError and clearError toggle between the error text
 * and the normal message and swap the root background to the matching theme attribute.
 */
package lanvora.base.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lanvora.base.R;
import lanvora.base.adapters.InterestAdapter;
import lanvora.base.listeners.SignUpStep;
import lanvora.base.listeners.OnSelectionChangedListener;
import lanvora.base.util.AppUtils;
import lanvora.sdk.util.SdkUtils;
import lanvora.sdk.util.SdkApplication;

public class SignUpOneFragment extends Fragment implements SignUpStep, OnSelectionChangedListener {

    private RecyclerView gridView;
    private TextView messageText;
    private TextView errorText;
    private InterestAdapter adapter;
    /**
     * Kept so the error methods can change the background of the whole step.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        gridView = (RecyclerView) view.findViewById(R.id.sign_up_1_grid);
        adapter = new InterestAdapter(false);
        adapter.setListener(this);
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        gridView.setAdapter(adapter);

        errorText = (TextView) view.findViewById(R.id.sign_up_1_error);
        messageText = (TextView) view.findViewById(R.id.sign_up_1_message);
    }

    @Override
    public void showError(int errorMessageId) {
        // The views are null until onViewCreated runs, so an error shown before then is logged
        // instead of thrown.
        try {
            errorText.setText(errorMessageId);
            errorText.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
            rootView.setBackgroundResource(AppUtils.getThemeResourceId(getActivity(), R.attr.signUp1BackgroundError));
        } catch (NullPointerException e) {
            SdkUtils.logMessage("Exception when tyring ot show error: " + e);
        }
    }

    @Override
    public void clearError() {
        errorText.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        rootView.setBackgroundResource(AppUtils.getThemeResourceId(getActivity(), R.attr.signUp1Background));
    }

    @Override
    public void onSelectionChanged() {
        // More than two means three or more: with two interests the error stays, and picking a
        // third clears it. Removing interests never shows the error again.
        if (SdkApplication.getUserData().getInterests().size() > 2) clearError();
    }
}
