/*
 * Callback that receives a selected tournament's id as an int.
 */
package com.bralevia.fantasyfist.app.common;

public interface TournamentDropDown {

    public void setTournament(int id);
}
