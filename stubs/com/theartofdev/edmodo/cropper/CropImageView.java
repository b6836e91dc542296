package com.theartofdev.edmodo.cropper;

/** Replacement for the image cropper, which no registry here serves: its crop guideline modes. */
public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
