package com.bralevia.fantasyfist.app.setter_getter;

/**
 * One reward on offer: its name, the points it costs, an image URL and its type.
 */
public class RewardData {

    /**
     * Points are held as a String, so callers must parse them before comparing or doing
     * arithmetic.
     */
    private String reward_point;
    private String reward;
    private String image;
    private String type;

    public String getRewardPoint() {
        return reward_point;
    }

    public void setRewardPoint(String rewardPoint) {
        this.reward_point = rewardPoint;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
