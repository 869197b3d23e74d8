/*
 * Reuses FriendsToplistAdapter for a follower list, passing false as the third constructor
 * argument.
 */
package com.tortetra.main.adapter;

import android.app.Activity;

import com.tortetra.main.model.UserModel;

import java.util.ArrayList;

public class UserFollowersAdapter extends FriendsToplistAdapter{
    public UserFollowersAdapter(ArrayList<UserModel> friendlist, Activity context) {
        super(friendlist, context,false);
    }
}
