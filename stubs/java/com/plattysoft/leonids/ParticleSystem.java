// Stand-in for leonids' com.plattysoft.leonids.ParticleSystem (not served): a one-shot burst of image views flying out and fading.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableRedId;
    private final long timeToLive;
    private float speedMin;
    private float speedMax;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRedId = drawableRedId;
        this.timeToLive = timeToLive;
    }

    /**
     * Speeds in dp per millisecond, in any direction.
     */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    /**
     * Emits numParticles particles at once from the centre of the emitter; each flies for
     * timeToLive ms and fades out, then is removed.
     */
    public void oneShot(View emiter, int numParticles) {
        final ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] emiterLocation = new int[2];
        int[] parentLocation = new int[2];
        emiter.getLocationInWindow(emiterLocation);
        parent.getLocationInWindow(parentLocation);
        float x = emiterLocation[0] - parentLocation[0] + emiter.getWidth() / 2f;
        float y = emiterLocation[1] - parentLocation[1] + emiter.getHeight() / 2f;
        float density = activity.getResources().getDisplayMetrics().density;
        Random random = new Random();
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableRedId);
            parent.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.setX(x);
            particle.setY(y);
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density * timeToLive;
            // Each particle here always fades to transparent over its whole life, whereas leonids
            // keeps particles opaque unless a fade-out is set on the system.
            particle.animate()
                    .translationXBy((float) (Math.cos(angle) * distance))
                    .translationYBy((float) (Math.sin(angle) * distance))
                    .alpha(0f)
                    .setDuration(timeToLive)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            parent.removeView(particle);
                        }
                    });
        }
    }
}
