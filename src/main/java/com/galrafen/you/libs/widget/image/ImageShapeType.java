/*
 * Empty annotation with source retention, absent from compiled classes.
 */
package com.galrafen.you.libs.widget.image;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface ImageShapeType {
}
