/*
 * Presents selectable interests for the stored country, in either sign-up mode or update mode. The
 * constructor keeps only the country's interests that have an icon in the mode's icon map. It then
 * preselects the ones already held: from in-memory user data when signing up, and from stored
 * prefs when updating. Selection lives in a boolean array that runs parallel to the interest list;
 * each holder copies its entry on bind and writes it back on tap. In sign-up mode, every tap also
 * pushes the new selection into user data.
 */
package lanvora.base.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lanvora.base.AppResources;
import lanvora.base.listeners.OnSelectionChangedListener;
import lanvora.base.util.AppConfig;
import lanvora.base.util.AppUtils;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkPreferences;
import lanvora.sdk.util.SdkUtils;

public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.InterestViewHolder> {

    //set to track if the view is created from the SignUp flow or from the Update Interests flow
    private boolean updateMode;

    private OnSelectionChangedListener listener;

    private List<HP.Interest> interests;
    /**
     * Parallel to interests, index for index, with its length fixed at construction.
     */
    private boolean[] selected;
    /**
     * The icon map also acts as a filter: an interest with no entry is never shown.
     */
    private Map<HP.Interest, Integer> iconsByInterest;

    public InterestAdapter(boolean updateMode) {
        this.updateMode = updateMode;
        interests = new ArrayList<>();

        if (updateMode)
            iconsByInterest = AppConfig.interestSelectorIcons;
        else
            iconsByInterest = AppConfig.interestDefaultIcons;

        SdkUtils.logMessage("starting interest adapter");
        List<HP.Interest> countryInterests = AppUtils.getInterestsForCountry
                (SdkApplication.getInstance(), SdkPreferences.getInstance().getCountry());
        for (HP.Interest interest : countryInterests) {
            if (iconsByInterest.containsKey(interest)) {
                SdkUtils.logMessage("Picking interest " + interest.getNumber() + " from country " +
                        SdkPreferences.getInstance().getCountry());
                interests.add(interest);
            }
        }

        // The array is sized after filtering, so its indexes match the shown list.
        selected = new boolean[interests.size()];

        // Stays empty when the source has no interests, which leaves nothing preselected.
        List<HP.Interest> userSelectedInterests = new ArrayList<>();
        if (!updateMode) {
            if (SdkApplication.getUserData().getInterests().size() != 0)
                userSelectedInterests = SdkApplication.getUserData().getInterests();
        } else {
            if (Prefs.getInstance().getInterests().size() != 0)
                userSelectedInterests = Prefs.getInstance().getInterests();
        }

        for (int i = 0; i < interests.size(); i++)
            if (userSelectedInterests.contains(interests.get(i)))
                selected[i] = true;
    }

    public InterestViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new InterestViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources
                .LayoutRes.item_interest, parent, false));
    }

    public void bindItem(InterestViewHolder holder, int position) {
        // The icon lookup always finds an entry, because the constructor kept only interests
        // present in the map.
        holder.bind(position, iconsByInterest.get(interests.get(position)), toDisplayName
                (interests.get(position).toString()));
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    @Override
    public InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(InterestViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Maps selected indexes into the shown interest list.
     */
    public List<HP.Interest> buildSelectedList() {
        List<HP.Interest> selectedInterests = new ArrayList<>();

        for (int i = 0; i < selected.length; i++)
            if (selected[i])
                selectedInterests.add(interests.get(i));

        return selectedInterests;
    }

    /**
     * Strictly more than two: 3 selected gives true and 2 gives false.
     */
    public boolean hasMoreThanTwoSelected() {
        int count = 0;

        for (boolean bool : this.selected)
            if (bool) count++;

        return count > 2;
    }

    /**
     * Gives the same result as buildSelectedList, since both arrays have the same length.
     */
    public List<HP.Interest> getSelectedInterests() {
        List<HP.Interest> selectedInterests = new ArrayList<>();

        for (int i = 0; i < interests.size(); i++)
            if (selected[i])
                selectedInterests.add(interests.get(i));

        return selectedInterests;
    }

    /**
     * The listed interests get fixed labels. Any other name keeps its first character and
     * lowercases the rest, so "SPORTS" becomes "Sports".
     */
    private String toDisplayName(String name) {
        if (name.equalsIgnoreCase(HP.Interest.COMEDY.toString())) {
            return "LOL's";
        } else if (name.equalsIgnoreCase(HP.Interest.TECHNOLOGY.toString())) {
            return "Tech";
        } else if (name.equalsIgnoreCase(HP.Interest.NG_NEWS.toString())) {
            return "NG News";
        } else if (name.equalsIgnoreCase(HP.Interest.WORLD_NEWS.toString())) {
            return "World News";
        } else if (name.equalsIgnoreCase(HP.Interest.US_NEWS.toString())) {
            return "US News";
        } else if (name.equalsIgnoreCase(HP.Interest.PK_NEWS.toString())) {
            return "PK News";
        } else if (name.equalsIgnoreCase(HP.Interest.ZA_NEWS.toString())) {
            return "ZA News";
        }

        return String.valueOf(name.charAt(0)) + name.substring(1).toLowerCase();
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    class InterestViewHolder extends RecyclerView.ViewHolder {

        private View row;
        private ImageView icon;
        private TextView title;


        /**
         * Copies refreshed on every bind, so a recycled holder acts for the row it currently
         * shows.
         */
        private int position;
        private boolean selected;

        public InterestViewHolder(View view) {
            super(view);
            this.row = view;
            icon = (ImageView) view.findViewById(AppResources.IdRes.interest_image);
            title = (TextView) view.findViewById(AppResources.IdRes.interest_name);

            if (updateMode) {
                this.row.setBackgroundResource(AppUtils.getThemeResourceId(view.getContext(), AppResources.AttrRes
                        .updateInterestsItemBackground));
                title.setTextColor(this.row.getResources().getColorStateList(AppUtils.getThemeResourceId(view.getContext
                        (), AppResources.AttrRes.updateInterestsItemTextColor)));
            } else {
                this.row.setBackgroundResource(AppUtils.getThemeResourceId(view.getContext(), AppResources.AttrRes
                        .signUp1ItemBackgroundSelector));
            }

            // Set once per holder and reads the position and selected fields left by the latest
            // bind.
            this.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = !selected;
                    InterestAdapter.this.selected[position] = selected;

                    // In update mode nothing is saved here; the caller reads the selection later.
                    if (!updateMode)
                        SdkApplication.getUserData().setInterests(InterestAdapter.this.buildSelectedList());

                    // setListener is separate from the constructor, so the listener must be set
                    // before the first tap.
                    listener.onSelectionChanged();

                    if (selected) {
                        SdkUtils.logMessage("enabling " + String.valueOf(title));
                        InterestViewHolder.this.row.setSelected(true);
                    } else {
                        SdkUtils.logMessage("disabling " + String.valueOf(title));
                        InterestViewHolder.this.row.setSelected(false);
                    }
                }
            });
        }

        public void bind(int position, int drawable, String title) {
            this.position = position;
            this.selected = InterestAdapter.this.selected[position];

            icon.setImageResource(drawable);
            this.title.setText(title);

            // The row's selected state drives its state-dependent background and text colours.
            if (selected) {
                this.row.setSelected(true);
            } else {
                this.row.setSelected(false);
            }
        }
    }
}
