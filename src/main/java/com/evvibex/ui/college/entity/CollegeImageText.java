package com.evvibex.ui.college.entity;

//电修学院-图文
public class CollegeImageText {
}
