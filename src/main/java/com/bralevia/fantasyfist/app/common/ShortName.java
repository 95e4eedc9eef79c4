/*
 * Static helpers that shorten names for display by keeping the uppercased first character and the
 * text after the first space, plus a lookup that abbreviates four player category names.
 */
package com.bralevia.fantasyfist.app.common;

public class ShortName {

    public static String longToShortPlayerName(String longPlayerName) {
        // An empty name throws StringIndexOutOfBoundsException here, so each name method needs at
        // least one character.
        String firstName = String.valueOf(longPlayerName.charAt(0));
        int spacePosition = longPlayerName.indexOf(" ");
        // With no space, indexOf returns -1 and the whole name is kept: "ana lee" gives "A lee",
        // while "ana" gives "A ana".
        String lastName = longPlayerName.substring(spacePosition + 1, longPlayerName.length());

        return firstName.toUpperCase() + " " + lastName;
    }

    public static String longToShortUserName(String longUserName) {
        String firstName = String.valueOf(longUserName.charAt(0));
        int spacePosition = longUserName.indexOf(" ");
        String lastName = longUserName.substring(spacePosition + 1, longUserName.length());
        // Adds a period after the initial: "ana lee" gives "A. lee".
        return firstName.toUpperCase() + ". " + lastName;
    }

    public static String longToShortUserNameNormal(String longUserName) {
        String firstName = String.valueOf(longUserName.charAt(0));
        int spacePosition = longUserName.indexOf(" ");
        String lastName = longUserName.substring(spacePosition + 1, longUserName.length());
        // No separator is added: "ana lee" becomes "Alee".
        return firstName.toUpperCase() + lastName;
    }

    public static String longToShortUserNameInitials(String longPlayerName) {
        String firstName = String.valueOf(longPlayerName.charAt(0));
        int spacePosition = longPlayerName.indexOf(" ");
        // Takes only the one character after the first space, so "ana lee" gives "AL". A name that
        // ends in its first space, such as "ana ", throws because the end index passes the length.
        String lastName = longPlayerName.substring(spacePosition + 1, spacePosition + 2);

        return firstName.toUpperCase() + lastName.toUpperCase();
    }

    public static String longToShortPlayerCategory(String playerCategory) {
        String shortPlayerCategory = null;
        if (playerCategory.equalsIgnoreCase("Batsman")) {
            shortPlayerCategory = "BATS";
        } else if (playerCategory.equalsIgnoreCase("Bowler")) {
            shortPlayerCategory = "BOWL";
        } else if (playerCategory.equalsIgnoreCase("All Rounder")) {
            shortPlayerCategory = "AR";
        } else if (playerCategory.equalsIgnoreCase("Wicket Keeper")) {
            shortPlayerCategory = "WKT";
        }

        // Matching ignores case; any other category returns null, and a null input throws.
        return shortPlayerCategory;
    }
}
