package com.tortetra.main.model;

import java.util.ArrayList;

/**
 * Who thanked a post with cash (PostModel.reward): count as a string and the users.
 */
public class RewardListModel extends BaseModel {

    private String count = "0";
    private ArrayList<UserModel> users = new ArrayList<>();

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<UserModel> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<UserModel> users) {
        this.users = users;
    }
}
