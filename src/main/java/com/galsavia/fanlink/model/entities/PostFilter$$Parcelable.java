/*
 * Lets a PostFilter travel in an Android Parcel by writing an identity key followed by its two
 * fields, and reading them back in the same order. An IdentityCollection tracks instances already
 * handled within one write or read. A filter seen twice is therefore written once and then only
 * referred to by its key, and reading returns the same instance for that key.
 */
package com.galsavia.fanlink.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PostFilter$$Parcelable implements Parcelable, ParcelWrapper<PostFilter> {

    private PostFilter postFilter$$0;

    public PostFilter$$Parcelable(PostFilter postFilter) {
        postFilter$$0 = postFilter;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(postFilter$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A known instance gets only its key; a new one gets its new key, the type name or null, and
     * the value. read consumes the values in the same order.
     */
    public static void write(PostFilter postFilter, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(postFilter);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(postFilter));
            PostFilter.Type type = postFilter.filterType;
            // The enum travels by name, so renaming a Type constant breaks parcels written with
            // the old name.
            parcel.writeString(type == null ? null : type.name());
            parcel.writeString(postFilter.value);
        }
    }

    @Override
    public PostFilter getParcel() {
        return postFilter$$0;
    }

    public static final Parcelable.Creator<PostFilter$$Parcelable> CREATOR = new Parcelable.Creator<PostFilter$$Parcelable>() {
        @Override
        public PostFilter$$Parcelable[] newArray(int size) {
            return new PostFilter$$Parcelable[size];
        }

        @Override
        public PostFilter$$Parcelable createFromParcel(Parcel parcel) {
            return new PostFilter$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Mirrors write. An already-seen key returns the existing instance; otherwise the fields are
     * read and the object is filed under the key from the parcel.
     */
    public static PostFilter read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        if (identityMap.containsKey(key)) {
            // A reserved but unfilled key means the object refers to itself while still being
            // built, which cannot be resolved.
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PostFilter) identityMap.get(key);
        }
        // The empty filter is registered before its fields are read, so a reference back to it
        // during reading finds an instance.
        int reservedKey = identityMap.reserve();
        PostFilter.Type filterType = null;
        PostFilter postFilter = new PostFilter();
        identityMap.put(reservedKey, postFilter);

        String inputFilterTypeName = parcel.readString();
        filterType = inputFilterTypeName == null ? null : Enum.valueOf(PostFilter.Type.class, inputFilterTypeName);
        postFilter.filterType = filterType;
        postFilter.value = parcel.readString();
        identityMap.put(key, postFilter);
        return postFilter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
