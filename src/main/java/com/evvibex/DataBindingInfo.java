package com.evvibex;

/**
 * This class is a registry of Binding classes that should be linked into databinding.
 */
public class DataBindingInfo {
}
