/*
 * Room entity for the signed-in user. It is filled once through the all-fields constructor and
 * then read through getters. It has no setters, so changes go through UserDao's column updates
 * rather than through an instance. The username is the non-null primary key, which is why addUser
 * replaces, rather than duplicates, the row for the same user.
 */
package app.so.city.models.gson.login;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;

/**
 * The signed-in user, as the login answer gives it; the app keeps one row of it.
 */
@Entity
public class UserModel {
    @PrimaryKey
    @NonNull
    private String username;
    private String email;
    /**
     * existing is a boxed Integer and may be null. isPublisher is a primitive int, so it can't be
     * null.
     */
    private Integer existing;
    private String facebookUrl;
    private String instagramUrl;
    private String twitterUrl;
    private String description;
    private int isPublisher;
    private String blogUrl;
    private String cloudProfile;
    private String cloudCover;
    private String joinedSince;
    private String displayName;
    /**
     * Two primitive flags that can't be null. Their getters use the is-prefix form.
     */
    private boolean isProPicChanged;
    private boolean isCoverPicChanged;
    /**
     * The only collection field. UserDao's updateInterests writes it, and getUserInterests reads
     * it back as a String.
     */
    private ArrayList<String> interests;

    public UserModel(@NonNull String username, String email, Integer existing, String facebookUrl,
                     String instagramUrl, String twitterUrl, String description, int isPublisher,
                     String blogUrl, String cloudProfile, String cloudCover, String joinedSince,
                     String displayName, boolean isProPicChanged, boolean isCoverPicChanged,
                     ArrayList<String> interests) {
        this.username = username;
        this.email = email;
        this.existing = existing;
        this.facebookUrl = facebookUrl;
        this.instagramUrl = instagramUrl;
        this.twitterUrl = twitterUrl;
        this.description = description;
        this.isPublisher = isPublisher;
        this.blogUrl = blogUrl;
        this.cloudProfile = cloudProfile;
        this.cloudCover = cloudCover;
        this.joinedSince = joinedSince;
        this.displayName = displayName;
        this.isProPicChanged = isProPicChanged;
        this.isCoverPicChanged = isCoverPicChanged;
        this.interests = interests;
    }

    @NonNull
    public String getUsername() { return username; }

    public String getEmail() { return email; }

    public Integer getExisting() { return existing; }

    public String getFacebookUrl() { return facebookUrl; }

    public String getInstagramUrl() { return instagramUrl; }

    public String getTwitterUrl() { return twitterUrl; }

    public String getDescription() { return description; }

    /**
     * Returns the int field, not a boolean, despite the is-prefix, so callers must compare it with
     * a number.
     */
    public int isPublisher() { return isPublisher; }

    public String getBlogUrl() { return blogUrl; }

    public String getCloudProfile() { return cloudProfile; }

    public String getCloudCover() { return cloudCover; }

    public String getJoinedSince() { return joinedSince; }

    public String getDisplayName() { return displayName; }

    public boolean isProPicChanged() { return isProPicChanged; }

    public boolean isCoverPicChanged() { return isCoverPicChanged; }

    public ArrayList<String> getInterests() { return interests; }
}
