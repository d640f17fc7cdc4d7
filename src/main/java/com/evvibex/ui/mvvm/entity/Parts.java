/*
 * Represents one part line with a quantity, a unit price and a derived subtotal, observable for
 * data binding. setNumber and setPrice both recompute totalPrice as price times number.
 * setTotalPrice in turn refreshes totalPriceTxt, so changing either input updates the subtotal
 * text on screen.
 */
package com.evvibex.ui.mvvm.entity;

import com.evvibex.BR;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.math.BigDecimal;

import com.evvibex.util.AppUtil;

public class Parts extends BaseObservable {
    private String id;
    private String name;
    /**
     * number and numberTxt both start at 1, so a new part shows a quantity of 1 before setNumber
     * is ever called.
     */
    private int number = 1;
    private String price;
    private String totalPrice;
    private String numberTxt = "1";
    private String totalPriceTxt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Bindable
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        setNumberTxt(number + "");
        notifyPropertyChanged(BR.numberTxt);
        // Calling setPrice again with the current price recomputes the subtotal for the new
        // quantity.
        setPrice(price);
    }

    public String getPrice() {
        return price;
    }

    @Bindable
    public void setPrice(String price) {
        this.price = price;
        if (!AppUtil.isNull(price)) {
            // When AppUtil.isNull passes, price must parse as a decimal number or this throws. The
            // product is turned into text by concatenation, so price "10" times 2 gives "20.0".
            double dPrice = new BigDecimal(price.trim()).multiply(BigDecimal.valueOf(number)).doubleValue();
            setTotalPrice(dPrice + "");
        } else {
            // An empty price clears the subtotal, which leaves totalPriceTxt as the label with
            // nothing after it.
            setTotalPrice("");
        }
    }

    @Bindable
    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
        notifyPropertyChanged(BR.totalPrice);
        setTotalPriceTxt(totalPrice);
    }

    @Bindable
    public String getNumberTxt() {
        return numberTxt;
    }

    public void setNumberTxt(String numberTxt) {
        this.numberTxt = numberTxt;
    }

    @Bindable
    public String getTotalPriceTxt() {
        return totalPriceTxt;
    }

    public void setTotalPriceTxt(String totalPrice) {
        this.totalPriceTxt = "小计：" + totalPrice;
        notifyPropertyChanged(BR.totalPriceTxt);
    }
}
