/*
 * Declares an empty adapter class with no members.
 */
package com.zalrelia.ui.support.activity.car.childTwo.adapter;

public class AdapterChildTwoDiagnosis {}
