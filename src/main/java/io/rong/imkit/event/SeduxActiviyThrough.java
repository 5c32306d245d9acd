package io.rong.imkit.event;

/** Bus event: a media send started, so the picker and preview screens close. */
public class SeduxActiviyThrough {
}
