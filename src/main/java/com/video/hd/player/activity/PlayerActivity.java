package com.video.hd.player.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.video.hd.player.model.VideoDetailModel;

import java.util.ArrayList;

public class PlayerActivity extends AppCompatActivity {

    public static ArrayList<VideoDetailModel> videoList = new ArrayList<>();
}
