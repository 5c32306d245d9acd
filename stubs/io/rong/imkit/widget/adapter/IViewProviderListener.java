// Stand-in for RongCloud's IMKit (not served): the list adapter as the message item providers
// get it (the app only passes it on).
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
