// Stand-in for Play services' Google+ Person (play-services-plus is not served): the profile of the Plus stand-in's test account.
package com.google.android.gms.plus.model.people;

/**
 * Holds one profile fixed at construction, with the display name made by joining the given and
 * family names with a space; in the library, Person is an interface rather than a class.
 */
public class Person {

    private final String mId;
    private final String mDisplayName;
    private final Name mName;
    private final Image mImage;

    public Person(String id, String givenName, String familyName, String imageUrl) {
        mId = id;
        mDisplayName = givenName + " " + familyName;
        mName = new Name(givenName, familyName);
        mImage = new Image(imageUrl);
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Name getName() {
        return mName;
    }

    public Image getImage() {
        return mImage;
    }

    public static class Name {
        private final String mGivenName;
        private final String mFamilyName;

        Name(String givenName, String familyName) {
            mGivenName = givenName;
            mFamilyName = familyName;
        }

        public String getGivenName() {
            return mGivenName;
        }

        public String getFamilyName() {
            return mFamilyName;
        }
    }

    public static class Image {
        private final String mUrl;

        Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
