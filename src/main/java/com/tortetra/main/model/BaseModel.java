/*
 * Common serializable supertype that the model classes extend, pinning serialVersionUID to 1.
 */
package com.tortetra.main.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
