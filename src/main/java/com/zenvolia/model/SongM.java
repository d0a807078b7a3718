/*
 * A model class with no fields or methods.
 */
package com.zenvolia.model;

public class SongM {
}
