package com.galrafen.you.libs.base.controller;

/**
 * Controller层面 View的操作规范
 */
public interface SeduxPlaceholderCornerController {
}
