// Sustituto del API de Bukkit.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private String header;
    private boolean copyDefaults;

    public String header() {
        return header;
    }

    public FileConfigurationOptions header(String value) {
        header = value;
        return this;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    // El encabezado propio se guarda siempre: no hay otro del que copiarlo.
    public FileConfigurationOptions copyHeader(boolean value) {
        return this;
    }
}
