package com.melvolor.swxy.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.melvolor.swxy.R;
import com.melvolor.swxy.activity.MainActivity;
import com.melvolor.swxy.adapter.ConversationListAdapterEx;
import com.melvolor.swxy.base.BaseFragment;
import com.melvolor.swxy.model.Friend;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {
    private final String TAG = this.getClass().getSimpleName();
    private static NewsFragment instance_news = null;
    private Fragment mConversationList; //会话列表界面
    private Fragment mConversationFragment = null;
    private FragmentManager fragmentManager;
    private List<Fragment> mFragment = new ArrayList<>();

    private List<Friend> userIdList;

    public NewsFragment() {

    }

    //设置宿主MainActivity
    public void getMainActivity(MainActivity mActivity) {
        mMainActivity = mActivity;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_news, null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // fragmentManager has to be set before setView runs, because setView uses it to add the
        // list.
        fragmentManager = getActivity().getSupportFragmentManager();
        setView();
    }


    public void setView() {
        try {
            // If the user is not logged in, nothing is added and the container stays empty. Each
            // call adds a fragment with add(), not replace().
            if (isUserLogin()) {   //如果已登录
                mConversationList = initConversationList();

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fl_news_id, mConversationList);  //添加会话列表
                fragmentTransaction.commit();
            }

        } catch (Exception e) {

        }

    }

    private Fragment initConversationList() {
        if (mConversationFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
            // Each conversation type is a query parameter with a true or false flag. GROUP is the
            // only type set to true; PRIVATE, DISCUSSION and SYSTEM are false.
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationList")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .build();
            listFragment.setUri(uri);
            return listFragment;
        } else {
            return mConversationFragment;
        }
    }
}
