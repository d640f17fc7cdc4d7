/*
 * Declares an empty adapter class with no members or behavior.
 */
package com.evvibex.ui.support.activity.car.childTwo.adapter;

public class AdapterChildTwoDiagnosis {
}
