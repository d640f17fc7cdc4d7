/*
 * Empty data-binding observable with no fields or methods of its own.
 */
package com.evvibex.entity;

import androidx.databinding.BaseObservable;

public class OrderInfo extends BaseObservable {



}
