package com.evvibex.ui.college.entity;

//电修学院-视频
public class CollegeVideo {
}
