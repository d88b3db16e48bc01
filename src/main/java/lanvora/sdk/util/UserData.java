package lanvora.sdk.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lanvora.sdk.protobuf.HP;

/**
 * Holds in-memory profile answers; defaults are the current month and 1995 until set.
 */
public class UserData {

    private List<HP.Interest> interests = new ArrayList<>();

    private HP.Gender gender = null;
    private int birthMonth = Calendar.getInstance().get(Calendar.MONTH);
    private int birthYear = 1995;

    private boolean birthdaySet = false;

    private String email;
    private String customTag;

    public UserData() {

    }

    /**
     * Get the user interests
     * @return The interests selected by the user
     */
    public List<HP.Interest> getInterests() {
        return interests;
    }

    /**
     * Set the user interests
     * @param interests The user's interests
     */
    public void setInterests(List<HP.Interest> interests) {
        // The old list is cleared before being replaced, so anyone holding it from getInterests
        // sees it emptied; the same list passed back is kept as it is.
        if (this.interests != interests)
            this.interests.clear();
        this.interests = interests;
    }


    /**
     * Get the gender of the user
     * @return The gender of the user
     */
    public HP.Gender getGender() {
        return gender;
    }

    /**
     * Set the gender of the user
     * @param gender The gender of the user
     */
    public void setGender(HP.Gender gender) {
        this.gender = gender;
    }

    public String getBirthdayString() {
        // Months are 0-based like Calendar, so month 0 of 1995 gives "1/1995".
        return (birthMonth + 1) + "/" + birthYear;
    }

    /**
     * Setting either part marks the birthday as set even if the other is still default.
     */
    public void setBirthMonth(int month) {
        this.birthMonth = month;
        this.birthdaySet = true;
    }

    public void setBirthYear(int year) {
        this.birthYear = year;
        this.birthdaySet = true;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public boolean isBirthdaySet() {
        return birthdaySet;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }
}
