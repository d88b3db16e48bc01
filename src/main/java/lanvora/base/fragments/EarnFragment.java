/*
 * Shows the list of earning options and runs the Pollfish survey flow behind one of them. A choice
 * from the list arrives through onIntValue and is stored in selection. The presenter is built with
 * this fragment as its EarnView and is then asked to update navigation, so it can call back into
 * the view methods at the bottom of the class. A survey is started in two steps: onStart or
 * ensurePollfishAvailable asks the server for the pollfish partner status, and the
 * "filter-partner-check" broadcast of that result runs showPollfish. That method initialises
 * Pollfish hidden, and the survey is shown only when the reward dialog later calls onTrigger.
 */
package lanvora.base.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.GoogleApiAvailability;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;

import lanvora.base.R;
import lanvora.base.activities.BaseCallbackActivity;
import lanvora.base.activities.InviteActivity;
import lanvora.base.activities.PartnerActivity;
import lanvora.base.adapters.EarnAdapter;
import lanvora.base.dialogs.SurveyAvailableDialog;
import lanvora.base.listeners.OnIntValueListener;
import lanvora.base.listeners.OnTriggerListener;
import lanvora.base.presenter.NavigationPresenter;
import lanvora.base.util.AppConfig;
import lanvora.base.util.AppUtils;
import lanvora.base.util.DialogHelper;
import lanvora.base.util.RequestCodes;
import lanvora.base.util.LanvoraApplication;
import lanvora.base.view.EarnView;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.Prefs;

public class EarnFragment extends Fragment
        implements OnIntValueListener, OnTriggerListener, EarnView {

    /**
     * Created in onViewCreated, so it is null until the view exists; onIntValue relies on the
     * adapter calling it only after that.
     */
    private NavigationPresenter presenter;
    /**
     * Last value reported by the list adapter, kept so the presenter can read it back through
     * getSelection.
     */
    private int selection;

    /**
     * Registered in onStart and unregistered in onStop, so a partner check result sent while the
     * fragment is stopped never reaches showPollfish.
     */
    private BroadcastReceiver partnerCheckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPollfish();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_earn, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view;

        EarnAdapter adapter = new EarnAdapter(getActivity(), this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        presenter = new NavigationPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // register receiver to listen to the partner check result
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(partnerCheckReceiver, new IntentFilter("filter-partner-check"));

        // if a survey is pending, check the pollfish partner status now
        if (LanvoraApplication.isShowSurvey()) {
            // The answer is not handled here; its broadcast reaches partnerCheckReceiver, which
            // then runs showPollfish.
            ApiRequests
                    .forSession((BaseCallbackActivity) getActivity())
                    .getPartnersStatus("pollfish");
        }
    }

    @Override
    public void onStop() {
        // unregister pollfish receiver
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(partnerCheckReceiver);

        super.onStop();
    }

    /**
     * @see OnIntValueListener
     */
    @Override
    public void onIntValue(int value) {
        selection = value;
        // selection must be set before this call because the presenter reads it back through
        // getSelection.
        presenter.updateNavigation();
    }

    /**
     * Shows the loading overlay and inits Pollfish in custom mode, so no survey appears on its
     * own. Each listener hides the loading overlay and clears the pending-survey flag, so a result
     * is not asked for again on the next start; a result that arrives once the fragment has left
     * its screen is dropped, and asked for again on the next start.
     */
    public void showPollfish() {

        ((BaseCallbackActivity) getActivity()).showLoading();

        // The two branches differ only in releaseMode, true for the "prod" and "beta" flavors and
        // false for every other flavor; their three listeners are copies, so a change to one
        // branch has to be made in the other.
        if (AppConfig.FLAVOR.equals("prod") || AppConfig.FLAVOR.equals("beta")) {
            // Pollfish is given the stored user id, as a decimal string, as the request
            // identifier.
            PollFish.ParamsBuilder builder = new PollFish.ParamsBuilder(AppConfig.POLLFISH_API_KEY)
                    .requestUUID(String.valueOf(Prefs.getInstance().getUserId()))
                    .customMode(true)
                    .releaseMode(true)
                    .pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {
                        @Override
                        public void onPollfishSurveyNotAvailable() {
                            if (getActivity() == null) return;
                            ((BaseCallbackActivity) getActivity()).hideLoading();
                            DialogHelper.showDialog(getActivity(), R.string.no_survey_title, R.string.no_survey_message);
                            LanvoraApplication.setShowSurvey(false);
                        }
                    }).pollfishSurveyReceivedListener(new PollfishSurveyReceivedListener() {
                        @Override
                        public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice) {
                            if (getActivity() == null) return;
                            ((BaseCallbackActivity) getActivity()).hideLoading();
                            // The price Pollfish reports for the survey becomes the reward shown
                            // in the dialog.
                            showRewardDialog(surveyPrice);
                            LanvoraApplication.setShowSurvey(false);
                        }
                    }).pollfishUserNotEligibleListener(new PollfishUserNotEligibleListener() {
                        @Override
                        public void onUserNotEligible() {
                            if (getActivity() == null) return;
                            ((BaseCallbackActivity) getActivity()).hideLoading();
                            LanvoraApplication.setShowSurvey(false);
                            // Clears the flag before the dialog, so closing the dialog cannot lead
                            // to a second request.
                            showNotEligible();
                        }
                    });
            PollFish.initWith(getActivity(), builder.build());
            // Called right after init so the survey panel stays hidden until onTrigger calls
            // PollFish.show.
            PollFish.hide();
        } else {
            PollFish.ParamsBuilder builder = new PollFish.ParamsBuilder(AppConfig.POLLFISH_API_KEY)
                    .requestUUID(String.valueOf(Prefs.getInstance().getUserId()))
                    .customMode(true)
                    .releaseMode(false)
                    .pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {
                        @Override
                        public void onPollfishSurveyNotAvailable() {
                            if (getActivity() == null) return;
                            ((BaseCallbackActivity) getActivity()).hideLoading();
                            DialogHelper.showDialog(getActivity(), R.string.no_survey_title, R.string.no_survey_message);
                            LanvoraApplication.setShowSurvey(false);
                        }
                    }).pollfishSurveyReceivedListener(new PollfishSurveyReceivedListener() {
                        @Override
                        public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice) {
                            if (getActivity() == null) return;
                            ((BaseCallbackActivity) getActivity()).hideLoading();
                            showRewardDialog(surveyPrice);
                            LanvoraApplication.setShowSurvey(false);
                        }
                    }).pollfishUserNotEligibleListener(new PollfishUserNotEligibleListener() {
                        @Override
                        public void onUserNotEligible() {
                            if (getActivity() == null) return;
                            ((BaseCallbackActivity) getActivity()).hideLoading();
                            LanvoraApplication.setShowSurvey(false);
                            showNotEligible();
                        }
                    });
            PollFish.initWith(getActivity(), builder.build());
            PollFish.hide();
        }
    }

    /**
     * The dialog is given this fragment as its OnTriggerListener, so a trigger from the dialog
     * reaches onTrigger and opens the survey.
     */
    private void showRewardDialog(int reward) {
        SurveyAvailableDialog
                .newInstance(reward, this)
                .show(getActivity().getSupportFragmentManager(), SurveyAvailableDialog.TAG);
    }

    private void showNotEligible() {
        DialogHelper.showDialog(getActivity(), R.string.user_not_eligible_title, R.string.user_not_eligible_message);
        // Hides the Pollfish panel again, so the ineligible user is not shown a survey.
        PollFish.hide();
    }

    /**
     * @see OnTriggerListener
     */
    @Override
    public void onTrigger() {
        // The only call in this class that shows the Pollfish panel; it only works after
        // showPollfish has initialised Pollfish.
        PollFish.show();
    }

    /**
     * @see EarnView
     */
    @Override
    public boolean[] getSwitchFlags() {
        // Flags come from the shared Prefs instance, so every screen that reads them sees the same
        // values.
        return Prefs.getInstance().getSwitchFlags();
    }

    /** @see EarnView */
    @Override
    public void showOptionNotAvailable() {
        DialogHelper.showOptionNotAvailableDialog(getActivity());
    }

    /** @see EarnView */
    @Override
    public void openInvite() {
        getActivity().startActivity(new Intent(getActivity(), InviteActivity.class));
    }

    /** @see EarnView */
    @Override
    public void openWatchAndEarn() {
        Intent intent = new Intent(getActivity(), PartnerActivity.class);
        // The "do_and_earn" extra tells PartnerActivity which option to open; openTryAndEarn
        // starts the same activity with TRY_AND_EARN.
        intent.putExtra("do_and_earn", RequestCodes.WATCH_AND_EARN);
        startActivity(intent);
    }

    /** @see EarnView */
    @Override
    public void openTryAndEarn() {
        Intent intent = new Intent(getActivity(), PartnerActivity.class);
        intent.putExtra("do_and_earn", RequestCodes.TRY_AND_EARN);
        startActivity(intent);
    }

    @Override
    public void ensurePollfishAvailable() {
        BaseCallbackActivity activity = ((BaseCallbackActivity) getActivity());
        // Without Play Services the partner check is not sent, so no survey is requested until the
        // user acts on the dialog.
        if (!activity.checkPlayServices()) {
            DialogHelper.showPlayServicesDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // Asks Google Play services to install or enable itself for the current
                    // activity.
                    GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(getActivity());
                }
            });
        } else {
            // Unlike onStart, this request does not depend on the pending-survey flag.
            ApiRequests
                    .forSession((BaseCallbackActivity) getActivity())
                    .getPartnersStatus("pollfish");
        }
    }

    @Override
    public int getSelection() {
        return selection;
    }

    @Override
    public boolean isOnline() {
        // Reads the online state stored in Prefs.
        return Prefs.getInstance().isOnline();
    }

    @Override
    public void showOfflineError() {
        // Title and message come from theme attributes, so each theme can supply its own offline
        // text.
        DialogHelper.showDialog(getActivity(),
                AppUtils.getThemeResourceId(getActivity(), R.attr.messageErrorOfflineTitle),
                AppUtils.getThemeResourceId(getActivity(), R.attr.messageErrorOfflineMessage));
    }
}
