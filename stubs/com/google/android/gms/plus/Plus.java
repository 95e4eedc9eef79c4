// Stand-in for Play services' Google+ sign-in API (play-services-plus is not served): it answers for one local test account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

import java.io.File;

public final class Plus {

    public static final String TEST_ACCOUNT_ID = "104729581036452819377";
    public static final String TEST_ACCOUNT_GIVEN_NAME = "Gita";
    public static final String TEST_ACCOUNT_FAMILY_NAME = "Tester";
    public static final String TEST_ACCOUNT_EMAIL = "gita.tester@example.com";
    /** The account's photo, relative to the project root, where the app and tests run. */
    public static final String TEST_ACCOUNT_PHOTO = "stubs/gplus_test_account.png";

    public static final Api<PlusOptions> API = new Api<>();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Account AccountApi = new Account();
    public static final People PeopleApi = new People();

    private Plus() {
    }

    public static final class PlusOptions implements Api.ApiOptions.HasOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static final class Account {
        /**
         * Does nothing here; in Play services it clears the default account chosen for the app.
         */
        public void clearDefaultAccount(GoogleApiClient client) {
        }

        public String getAccountName(GoogleApiClient client) {
            return TEST_ACCOUNT_EMAIL;
        }
    }

    public static final class People {
        /** The test account, its photo as a file: URL. */
        public Person getCurrentPerson(GoogleApiClient client) {
            return new Person(TEST_ACCOUNT_ID, TEST_ACCOUNT_GIVEN_NAME, TEST_ACCOUNT_FAMILY_NAME,
                    new File(TEST_ACCOUNT_PHOTO).getAbsoluteFile().toURI().toString());
        }
    }
}
