package com.roundedimage;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class RoundedImageView {
}
