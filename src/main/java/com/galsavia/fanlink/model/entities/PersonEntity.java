/*
 * Room entity for a user profile, with level and relationship embedded under column prefixes. The
 * JSON constructor carries app-only fields over from any stored row, then writes itself to the
 * database. A static cached current person ties the entity to session state. setCurrentPerson
 * restarts event listening, manages push-topic and device-id registration and loads initial data,
 * while currentPerson fills the cache lazily from the stored user id. Parcel support carries only
 * part of the fields.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.pojos.Level;
import com.galsavia.fanlink.model.pojos.Relationship;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Entity
public class PersonEntity implements Parcelable {
    @PrimaryKey
    @NonNull

    public String id = "";

    public String email;

    public String username;

    public String name;

    public String pictureUrl;

    public String followingId;

    public int badgePoints;

	public boolean doNotMessageMe;

	public boolean pinMessageFrom;

	@Embedded(prefix = "level_")
	public Level level;

	public String countryCode;

	public String birthday;

	public String city;

	public String gender;

	public String facebookId;

	public String designation;

	public boolean productAccount;

	public String bio;

	public boolean recommendedByProduct;

	public boolean isRecommended = false;

	public int friendRequestCount = 0;

    @Embedded(prefix = "relationship_")

	public Relationship relationship;
    /**
     * Cached signed-in user; change it only through setCurrentPerson so that its side effects run.
     * Room ignores it.
     */
    @Ignore
    private static PersonEntity currentPerson;

	/**
	 * Most strings fall back to null and most booleans to false. The keys "facebookid",
	 * "birthdate", "biography" and "pin_messages_from" map to differently named fields.
	 */
	public PersonEntity(JSONObject jsonObject) {
		this.id = jsonObject.optString("id");
		this.pictureUrl = jsonObject.optString("picture_url", null);
		this.facebookId = jsonObject.optString("facebookid", null);
		this.email = jsonObject.optString("email", null);
		this.username = jsonObject.optString("username", null);
		this.name = jsonObject.optString("name", null);
		this.countryCode = jsonObject.optString("country_code", null);
		this.birthday = jsonObject.optString("birthdate", null);
		this.city = jsonObject.optString("city", null);
		this.gender = jsonObject.optString("gender", null);
		this.designation = jsonObject.optString("designation", null);
		this.followingId = jsonObject.optString("following_id", null);
		this.doNotMessageMe = jsonObject.optBoolean("do_not_message_me", false);
		this.pinMessageFrom = jsonObject.optBoolean("pin_messages_from", false);
		this.productAccount = jsonObject.optBoolean("product_account", false);
		this.bio = jsonObject.optString("biography", null);
		// The flag is read from "recommended". isRecommended and friendRequestCount, which the app
		// sets itself, keep the values of the stored row, so storing the person again loses neither.
		this.recommendedByProduct = jsonObject.optBoolean("recommended");
		PersonEntity stored = FanLink.getDatabase().personDao().findPersonById(id);
		if (stored != null) {
			this.isRecommended = stored.isRecommended;
			this.friendRequestCount = stored.friendRequestCount;
		}

		// Only the first element of "relationships" is used, and an empty array passes null to
		// Relationship.
		if (jsonObject.optJSONArray("relationships") != null) {
			this.relationship = new Relationship(jsonObject.optJSONArray("relationships").optJSONObject(0));
		}

		this.badgePoints = jsonObject.optInt("badge_points", 0);
		if (jsonObject.optJSONObject("level") != null) {
			this.level = new Level(jsonObject.optJSONObject("level"));
		}

        // The insert runs last so the stored row includes the carried-over local fields, level and
        // relationship.
        FanLink.getDatabase().personDao().insertPerson(this);
	}

    public PersonEntity() { }

    /**
     * Restores only id, email, username, name, pictureUrl, followingId, badgePoints and the two
     * flags, in writeToParcel's order, so level, bio, relationship and the rest keep their
     * defaults. The flags travel as serialized Boolean objects.
     */
    protected PersonEntity(Parcel in) {
        this.id = in.readString();
        this.email = in.readString();
        this.username = in.readString();
        this.name = in.readString();
        this.pictureUrl = in.readString();
        this.followingId = in.readString();
        this.badgePoints = in.readInt();
        this.doNotMessageMe = (Boolean)in.readSerializable();
		this.pinMessageFrom = (Boolean)in.readSerializable();
    }

	/**
	 * Returns the cached person, or on first use loads the row for the stored user id and passes
	 * it through setCurrentPerson. Returns null when no user id is stored or no row exists, and a
	 * null result is not cached, so later calls query again.
	 */
	@Nullable
	public static PersonEntity currentPerson() {
		if (currentPerson == null) {
			String userId = SharedPrefHelper.getUserId();
			if (userId != null) {
				setCurrentPerson(FanLink.getDatabase().personDao().findPersonById(userId));
			}
		}

		return currentPerson;
	}

	/**
	 * True only when a current person exists and birthday, city, country code, picture, name and
	 * gender are all non-null; empty strings still count as set.
	 */
	public static boolean isProfileComplete() {
		PersonEntity person = currentPerson();
		return person != null
			&& person.birthday != null
			&& person.city != null
			&& person.countryCode != null
			&& person.pictureUrl != null
			&& person.name != null
			&& person.gender != null;
	}

	/**
	 * Stops event listening first in every case. A non-null person starts listening for its id,
	 * subscribes the device to the product's notice topic for the current language, sends the
	 * token to the server and loads initial data. Those callbacks run later, once the instance id
	 * arrives. The cache is assigned last.
	 */
	public static void setCurrentPerson(PersonEntity person) {
        FanLink.get().stopListeningForEvents();

        if (person != null) {
            FanLink.get().startListeningForEvents(person.id);

            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener((s) -> {
                        // Subscribe device id to topic
                        FirebaseMessaging.getInstance()
                                .subscribeToTopic(FanLink.get().getString(R.string.product_internal_name) + "-portal_notices"
								+ "-" + FanLink.get().getString(R.string.language_code));

                        // Send device id to server
                        FanLink.getAPI().addDeviceId(s.getToken(), null);
                    });

            FanLink.get().loadInitialData();
        } else {
	        // The previous person is checked before the assignment below overwrites it, so
	        // unsubscribing and token removal happen only when a signed-in user is cleared.
	        if (currentPerson != null) {
		        FirebaseInstanceId.getInstance().getInstanceId()
			        .addOnSuccessListener((s) -> {
				        // Unsubscribe device id from topic
				        FirebaseMessaging.getInstance()
					        .unsubscribeFromTopic(FanLink.get().getString(R.string.product_internal_name) + "-portal_notices"
						        + "-" + FanLink.get().getString(R.string.language_code));

				        // Remove device id from server
				        FanLink.getAPI().deleteDeviceId(s.getToken(), null);
			        });
	        }
        }

		PersonEntity.currentPerson = person;
	}

	/**
	 * A designation takes precedence over the level name, and with neither the result is null. For
	 * example, a null designation with level name "Gold" gives "Gold".
	 */
	public String getStatusName() {
		return designation != null ? designation : level != null ? level.name : null;
	}

	/**
	 * Product accounts show no level picture even when a level is set.
	 */
	public String getStatusPictureUrl() {
		return  level != null && !productAccount ? level.pictureUrl : null;
	}

	/**
	 * Returns an empty list instead of null when the DAO finds nothing; getInterests below does
	 * the same.
	 */
	public List<CategoryEntity> getCategories() {
		List<CategoryEntity> categories = FanLink.getDatabase().categoryDao().getCategoriesForPersonId(this.id);
		return categories == null ? new ArrayList<>() : categories;
	}

	public List<InterestEntity> getInterests() {
		List<InterestEntity> interests = FanLink.getDatabase().personInterestDao().getInterestsForPersonId(this.id);
		return interests == null ? new ArrayList<>() : interests;
	}

   	/**
   	 * Only constructs a PersonInterestEntity from this person's id and the interest's id, so any
   	 * storing happens in that constructor; removeInterest deletes by the same id pair.
   	 */
   	public void addInterest(InterestEntity interest) {
		new PersonInterestEntity(this.id, interest.id);
	}

	public void removeInterest(InterestEntity interest) {
	   FanLink.getDatabase().personInterestDao().deletePersonInterest(this.id, interest.id);
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.email);
        dest.writeString(this.username);
        dest.writeString(this.name);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.followingId);
        dest.writeInt(this.badgePoints);
        dest.writeSerializable(this.doNotMessageMe);
	    dest.writeSerializable(this.pinMessageFrom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PersonEntity> CREATOR = new Parcelable.Creator<PersonEntity>() {
        @Override
        public PersonEntity createFromParcel(Parcel source) {
            return new PersonEntity(source);
        }

        @Override
        public PersonEntity[] newArray(int size) {
            return new PersonEntity[size];
        }
    };

    /**
     * Identity is the id alone, matching hashCode, so the same user loaded twice compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PersonEntity) {
            return ((PersonEntity)obj).id.equals(this.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    /**
     * Collects member ids in order, leaving out the signed-in user's id, and null or empty input
     * gives an empty list. For example, members A, self and B yield [A, B].
     */
    public static ArrayList<String> toPersonIdArray(List<PersonEntity> members) {
        ArrayList<String> ids = new ArrayList<>();
        if (members == null || members.isEmpty()) {
            return ids;
        }

        for (PersonEntity person : members) {
            if (!person.id.equals(SharedPrefHelper.getUserId())) {
                ids.add(person.id);
            }
        }
        return ids;
    }

}
