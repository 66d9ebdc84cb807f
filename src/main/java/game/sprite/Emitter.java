/*
 * On its first update, spawns a single burst of sparks as siblings in its parent, and keeps a list
 * of them that drops any spark that has been removed.
 */
package game.sprite;

import java.util.ArrayList;

import app.scene.Actor;

public class Emitter extends Actor {

    private int sparkCount = 0;

    private float spawnZone = 0f, sparkScale = 0f;

    private boolean emitted = false;

    private ArrayList<Spark> sparks = new ArrayList<Spark>();

    public Emitter(int sparks, float spawnZone, float sparkScale) {
        sparkCount = sparks;

        this.spawnZone = spawnZone;

        this.sparkScale = sparkScale;
    }

    @Override
    public void update() {
        super.update();

        for (int i = 0; i < sparks.size(); i++) {
            if (sparks.get(i).isRemoved()) {
                // Stepping i back keeps the next element, which has shifted into slot i, from
                // being skipped.
                sparks.remove(i);
                i--;
            }
        }

        // Sparks are spawned once, as siblings in the parent
        if (!emitted) {
            // The emitted flag is set even when there is no parent, so an emitter that has no
            // parent on its first update never spawns sparks.
            if (getParent() != null) {
                for (int i = 0; i < sparkCount; i++) {
                    Spark spark = new Spark(60);

                    getParent().addActor(spark);

                    spark.setRelativeScale(sparkScale);

                    // Each axis is drawn evenly from 0.5 - spawnZone to 0.5 + spawnZone, which is
                    // 0.4 to 0.6 for a spawnZone of 0.1.
                    spark.setRelativePosition(0.5f - spawnZone + ((float) Math.random() * spawnZone * 2),
                            0.5f - spawnZone + ((float) Math.random() * spawnZone * 2));

                    sparks.add(spark);
                }
            }
            emitted = true;
        }
    }
}
