/*
 * Holds one redemption history entry: its created date, the reward and its status, each kept as a
 * plain String with no parsing, so dates and statuses stay in whatever format the caller supplies.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class RedeemsTransactionHistoryData {
    private String red_createddate,red_reward;
    private String red_status;

    public String getRewardCreatedDate() {
        return red_createddate;
    }

    public void setRewardCreatedDate(String rewardCreatedDate) {
        this.red_createddate = rewardCreatedDate;
    }

    public String getReward() {
        return red_reward;
    }

    public void setReward(String reward) {
        this.red_reward = reward;
    }

    public String getStatus() {
        return red_status;
    }

    public void setStatus(String status) {
        this.red_status = status;
    }
}
