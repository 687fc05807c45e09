/*
 * Stand-in for the wheel view's item interface (com.contrarywind.interfaces, shipped with
 * Android-PickerView, which no registry here serves): an item a picker shows by this text rather
 * than by toString().
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
