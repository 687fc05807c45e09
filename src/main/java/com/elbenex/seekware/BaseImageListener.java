/*
 * Abstract base class that implements ImageSentListener without adding any members.
 */
package com.elbenex.seekware;

public abstract class BaseImageListener implements ImageSentListener { }
