// Stand-in for RongCloud's IMKit (not served): an event of the chat screen for a UI renderer
// (the app's renderer interface only names the type).
package io.rong.imkit.event.uievent;

public interface PageEvent {
}
