/*
 * Callbacks for raw acceleration on three axes and for a detected shake's force.
 */
package com.pritato.faco.funia.event;

public interface AccelerometerListener {
    public void onAccelerationChanged(float x, float y, float z);
    public void onShake(float force);
}
