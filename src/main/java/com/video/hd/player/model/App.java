package com.video.hd.player.model;

/**
 * A promoted app from the remote config: description holds its image URL (later the cached local
 * path), name its package name.
 */
public class App {

    private String name;
    private String description;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
