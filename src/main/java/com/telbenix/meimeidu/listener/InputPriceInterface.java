/*
 * Price input callback that gets the confirmed int price, or a cancel with no value.
 */
package com.telbenix.meimeidu.listener;

public interface InputPriceInterface {
    void getConfirmPrice(int price);
    void cancelInputPrice();
}
